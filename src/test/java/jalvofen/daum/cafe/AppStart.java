/*
 * Runs the install-log server script in a separate JVM on port 18734 and stops it in finally, even
 * if a step throws. Each pass of the loop builds whatever activity the previous screen started,
 * then sleeps 100 ms of wall time and advances the main looper by the same amount. That gives
 * replies from the real server process time to arrive. A load is printed only when the first web
 * view's last URL changes. At the end the test prints the file the server wrote.
 */
package jalvofen.daum.cafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as the host: the install-log stand-in, then
 * the manifest's launcher activity, with the main looper run in step with real time past the
 * splash and the viewer's log reply. Prints each screen that comes to the front and each URL the
 * viewer loads. Surefire's default run skips it: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		File record = new File("target/install-log.txt");
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/InstallLogServer.java", "18734", record.getPath()).inheritIO().start();
		try {
			// waitForPort gives up after about 10 s without failing, so a server that never starts
			// shows up later as missing replies or a missing record file.
			waitForPort(18734);
			Host.signPackage();
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity front = null;
			String url = null;
			// The app's own time, in 100 ms looper steps: the splash, the latest log delay (14 s)
			// and 3 s to spare for the replies.
			int steps = (Integer.parseInt(app.getString(R.string.Duration)) + 14 + 3) * 10;
			// With R.string.Duration at 3, steps = (3 + 14 + 3) * 10 = 200 steps of 100 ms, which
			// is 20 s of looper time.
			for (int step = 0; step < steps; step++) {
				if (intent != null) {
					// setup() takes the new activity through create, start and resume until it is
					// visible, so it becomes the front screen.
					front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class), intent).setup().get();
					System.out.println("screen: " + front.getClass().getSimpleName());
				}
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// front must be set by the first step: a package without a launcher activity
				// leaves the intent null, and this lookup then throws NullPointerException.
				List<WebView> webViews = Host.views(front.getWindow().getDecorView(), WebView.class);
				String loaded = webViews.isEmpty() ? null : shadowOf(webViews.get(0)).getLastLoadedUrl();
				// Comparing against the last printed URL prints each load once, even though the
				// loop polls on every step.
				if (loaded != null && !loaded.equals(url)) {
					System.out.println("loads: " + (url = loaded));
				}
				// getNextStartedActivity removes the intent it returns, so each started screen is
				// built once; null means nothing was started this step.
				intent = shadowOf(app).getNextStartedActivity();
			}
			System.out.println("install-log record (" + record + "):");
			System.out.println(new String(java.nio.file.Files.readAllBytes(record.toPath())));
		} finally {
			server.destroy();
		}
	}

	static void waitForPort(int port) throws InterruptedException {
		// Makes up to 100 tries 100 ms apart, about 10 s in all, and returns on the first accepted
		// connection or after the last try.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
	}
}
