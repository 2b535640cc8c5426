/*
 * Tests the Splash activity: its background, title and scaled image, the timer that opens
 * IbWebViewer with the "ads" extra set to "none", the settings that change these, the back key,
 * and the install-check post whose reply can close the splash early. setUp clears Host.settings
 * and makes AsyncTask run on the calling thread, so the install check's reply has been handled
 * before any time passes. Tests move time only through idle(seconds); those that put settings
 * build Host.SplashWith, the others the plain Splash.
 */
package jalvofen.daum.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		// Host.settings is reached statically and shared by every test, so values put by one test
		// would otherwise carry into the next.
		Host.settings.clear();
		// the install log runs at once, so its reply is in before the timer
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle(long seconds) {
		// idleFor moves the paused main looper's clock forward and runs everything due in that
		// span, so idle(2) then idle(1) checks the moments just before and at three seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static Bitmap splashBitmap(Splash splash) {
		// The bitmap the splash put into ivImage, whose size shows how the image was scaled.
		return ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.ivImage)).getDrawable()).getBitmap();
	}

	@Test
	public void splashShowsTitleAndImageThenOpensTheViewerWithoutAds() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		assertEquals(Color.parseColor("#1e3a5f"), ((ColorDrawable) splash.findViewById(R.id.layoutMain).getBackground()).getColor());
		TextView title = splash.findViewById(R.id.tvTitle);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("Cafe Viewer", title.getText().toString());
		assertEquals(Color.WHITE, title.getCurrentTextColor());
		// the 640x960 splash on a 320 px wide screen: full width, aspect kept
		assertEquals(320, splashBitmap(splash).getWidth());
		// 960 × 320 / 640 = 480, so the height follows the width and the aspect ratio is kept.
		assertEquals(480, splashBitmap(splash).getHeight());

		// Nothing is started after two seconds and the viewer is started after three, so the
		// default delay is over two and at most three seconds.
		idle(2);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(1);
		Intent viewer = shadowOf(splash).getNextStartedActivity();
		assertEquals(IbWebViewer.class.getName(), viewer.getComponent().getClassName());
		assertEquals("none", viewer.getStringExtra("ads"));
		assertTrue(splash.isFinishing());
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp")
	public void splashSmallerThanTheScreenKeepsItsSize() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// On a 1080 dp wide screen the 640 px image is not enlarged and keeps 640 × 960.
		assertEquals(640, splashBitmap(splash).getWidth());
		assertEquals(960, splashBitmap(splash).getHeight());
	}

	@Test
	public void splashSettingsOtherThanYHideTheTitleAndSkipTheSplash() {
		// Lowercase "y" still hides the title and "N" skips the splash, so only the exact value
		// counts; the viewer is started without any idling.
		Host.settings.put(R.string.DisplayTitle, "y");
		Host.settings.put(R.string.SplashUse, "N");
		Splash splash = Robolectric.buildActivity(Host.SplashWith.class).setup().get();
		assertEquals(View.GONE, splash.findViewById(R.id.tvTitle).getVisibility());
		assertEquals("none", shadowOf(splash).getNextStartedActivity().getStringExtra("ads"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashOfZeroSecondsOpensTheViewerBeforeTheInstallCheckStarts() {
		// A duration of "0" has the viewer started within the first idled second.
		Host.settings.put(R.string.Duration, "0");
		Splash splash = Robolectric.buildActivity(Host.SplashWith.class).setup().get();
		idle(1);
		assertEquals(IbWebViewer.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheSplashClosesItAndStopsTheTimer() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Back finishes the splash and cancels its timer, so even five seconds later no activity
		// is started.
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
		idle(5);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void installCheckStopXClosesTheSplashWithAToast() throws Exception {
		List<String> posts = new CopyOnWriteArrayList<String>();
		// The server answers every post with this reply and records each request into posts, path
		// and body joined by a space.
		HttpServer server = Host.logServer("{\"success\":\"complete\",\"stop\":\"X\"}", posts);
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			idle(1);
			// With tasks run inline the log task has already finished by the first idle.
			assertEquals(AsyncTask.Status.FINISHED, splash.logTask.getStatus());
			String post = posts.get(0);
			// The body carries the package name twice, the signer's name, an empty log_market,
			// then a 14-digit install date and a 36-character UUID, as the next pattern checks.
			assertTrue(post, post.startsWith("/check log_original_name=jalvofen.daum.cafe&log_eng_name=jalvofen.daum.cafe"
					+ "&log_signinfo=CN=Jalvofen, OU=Apps, O=Jalvofen&log_market&log_install_date="));
			assertTrue(post, post.matches(".*&log_install_date=\\d{14}&log_uuid=[0-9a-f-]{36}"));
			// A stop of "X" finishes the splash with a toast, and the timer never opens the viewer
			// afterwards.
			assertTrue(splash.isFinishing());
			assertEquals("This app is no longer available.", ShadowToast.getTextOfLatestToast());
			idle(3);
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void installCheckOtherRepliesLeaveTheSplashRunning() throws Exception {
		// Each reply leaves the splash running: an "error" key beside stop "X", no stop, stop "Y",
		// a body that is not JSON, and null, which stands for no network.
		String[] replies = { "{\"error\":\"no such app\",\"success\":\"complete\",\"stop\":\"X\"}",
				"{\"success\":\"complete\"}", "{\"success\":\"complete\",\"stop\":\"Y\"}", "stop X", null };
		for (String reply : replies) {
			List<String> posts = new CopyOnWriteArrayList<String>();
			// String.valueOf turns the null reply into the text "null"; the server still starts,
			// but goOffline means nothing is posted to it.
			HttpServer server = Host.logServer(String.valueOf(reply), posts);
			try {
				if (reply == null) {
					// no network: nothing is posted
					Host.goOffline();
				}
				Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
				idle(1);
				assertEquals(reply, reply == null ? 0 : 1, posts.size());
				assertFalse(reply, splash.isFinishing());
				// One second plus two more brings the timer to three seconds, when the viewer is
				// started.
				idle(2);
				assertEquals(reply, IbWebViewer.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
			} finally {
				server.stop(0);
			}
		}
	}
}
