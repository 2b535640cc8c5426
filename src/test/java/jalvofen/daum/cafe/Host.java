/*
 * Tests call these helpers before or while building activities. The signature and network changes
 * alter what the package manager and connectivity service report. The Resources subclasses make
 * string lookups consult the static settings map first, and logServer records posts inside the
 * test process. Because settings is static and shared, each test must clear it first, as
 * IbWebViewerTest's setUp does.
 */
package jalvofen.daum.cafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

/** What Android gives an installed app and Robolectric leaves out, and look-ups in its screens. */
final class Host {

	/** Signs the package with the test certificate, as an installed app always is. */
	static void signPackage() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		// getResourceAsStream yields null when signer.der is not on the test classpath, and
		// readAllBytes then throws NullPointerException.
		try (InputStream in = Host.class.getResourceAsStream("/signer.der")) {
			// Writing into Robolectric's mutable package info makes later signature queries
			// through the package manager return this certificate.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] { new Signature(in.readAllBytes()) };
		}
	}

	/** Takes the device off every network. */
	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** Every view of the given type under root, in layout order. */
	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root is added before its children, giving depth-first pre-order: a bar holding
		// buttons A then B yields A, B.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** The button labelled text under root. */
	static Button button(View root, String text) {
		// Returns the first match in that order, so of two buttons with the same label the earlier
		// one wins.
		for (Button button : views(root, Button.class)) {
			if (text.equals(button.getText().toString())) {
				return button;
			}
		}
		// Throwing AssertionError turns a missing label into a test failure that names the label.
		throw new AssertionError("no button " + text);
	}

	/** The string settings that SplashWith and ViewerWith read in place of the resources. */
	static final Map<Integer, String> settings = new HashMap<Integer, String>();

	static Resources withSettings(Resources base) {
		// A new Resources over the same assets, display metrics and configuration answers every
		// other lookup as the original would.
		return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String getString(int id) {
				// Only ids present in settings are replaced, and an id mapped to null returns null
				// rather than the resource text.
				return settings.containsKey(id) ? settings.get(id) : super.getString(id);
			}
		};
	}

	public static class SplashWith extends Splash {
		private Resources resources;

		@Override
		public Resources getResources() {
			// The wrapper is built on the first call and reused; it reads settings on each
			// getString, so entries put later still apply.
			return resources != null ? resources : (resources = withSettings(super.getResources()));
		}
	}

	public static class ViewerWith extends IbWebViewer {
		private Resources resources;

		@Override
		public Resources getResources() {
			return resources != null ? resources : (resources = withSettings(super.getResources()));
		}
	}

	/** A log server on the port of check_url and log_url that answers every post with reply. */
	static HttpServer logServer(String reply, List<String> posts) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18734), 0);
		// The handler runs on the server's dispatch thread, so posts must be safe to add to from
		// there; the tests pass a CopyOnWriteArrayList.
		server.createContext("/", exchange -> {
			// Each post is stored as the path, a space and the URL-decoded body: a body of a=b+c
			// sent to /log becomes /log a=b c.
			posts.add(exchange.getRequestURI().getPath() + " "
					+ URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8"));
			byte[] bytes = reply.getBytes("UTF-8");
			// The exact byte length is sent as the content length before the body is written, and
			// close ends the exchange.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}
}
