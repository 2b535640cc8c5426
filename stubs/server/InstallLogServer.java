/*
 * Stand-in for the install-log server behind check_url and log_url (the publisher's server is not
 * here). Run by the JDK alone:
 *
 *   java stubs/server/InstallLogServer.java [port] [record file] [stopped package,...]
 *
 * It takes the app's form posts, records each one as a line, and answers JSON: {"error": ...}
 * when log_eng_name is missing, else {"success":"complete"}, with "stop":"X" for a package that
 * the stop list names.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstallLogServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18734;
		Path record = Paths.get(args.length > 1 ? args[1] : "install-log.txt");
		List<String> stopped = args.length > 2 ? Arrays.asList(args[2].split(",")) : Arrays.<String>asList();

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, record, stopped));
		server.start();
		System.out.println("install-log server on 127.0.0.1:" + port + ", recording to " + record);
	}

	static synchronized void answer(HttpExchange exchange, Path record, List<String> stopped) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			} else if (!pair.isEmpty()) {
				form.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
			}
		}
		Files.write(record, (exchange.getRequestURI().getPath() + " " + form + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);

		String packageName = form.get("log_eng_name");
		String reply;
		if (packageName == null || packageName.isEmpty()) {
			reply = "{\"error\":\"log_eng_name is missing\"}";
		} else if (stopped.contains(packageName)) {
			reply = "{\"success\":\"complete\",\"stop\":\"X\"}";
		} else {
			reply = "{\"success\":\"complete\"}";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
