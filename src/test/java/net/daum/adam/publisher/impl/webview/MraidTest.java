package net.daum.adam.publisher.impl.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.Surface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MraidTest {

	/** A web view that also keeps every script injected into it. */
	static class RecordingWebView extends MraidWebView {
		final List<String> scripts = new ArrayList<String>();

		RecordingWebView(Activity activity) {
			super(activity);
			setMraidMode(true);
		}

		@Override
		public void injectJavaScript(String script) {
			// The script is recorded before it is passed on, so the list keeps injection order.
			scripts.add(script);
			super.injectJavaScript(script);
		}
	}

	/**
	 * The app's own splash image as a file: URI, so storePicture loads a real image without a
	 * network.
	 */
	static final String IMAGE = new File("src/main/res/drawable/splash.png").toURI().toString();

	Activity activity;
	RecordingWebView web;
	MraidNativeViewController controller;

	@Before
	public void setUp() throws Exception {
		// the monitor is one per process: start each test with a new one
		Field instance = OrientationMonitor.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// With the static field null, the next getInstance builds a new monitor for this test's
		// activity rather than returning one from an earlier test.
		instance.set(null, null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		web = new RecordingWebView(activity);
		controller = new MraidNativeViewController(web);
	}

	/** The page asks for a command, as the host WebView delivers an mraid:// navigation. */
	static void page(MraidWebView web, String url) {
		// A true return means the client took the URL as a command and the view does not load it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 checks with 10 ms sleeps, about five seconds, idling the main looper each time
		// so results posted back from a background thread are run; the final assert fails if the
		// condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static String message(AlertDialog dialog) {
		CharSequence message = shadowOf(dialog).getMessage();
		// A missing message stays null rather than becoming "null", so tests can tell it from an
		// empty one.
		return message == null ? null : message.toString();
	}

	/** The device's SMS app. */
	static void installSmsApp(PackageManager packageManager) {
		ComponentName sms = new ComponentName("com.example.sms", "com.example.sms.Compose");
		// An ACTION_VIEW filter for the smsto scheme lets the package manager resolve SMS intents
		// to this activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("smsto");
		shadowOf(packageManager).addActivityIfNotPresent(sms);
		shadowOf(packageManager).addIntentFilterForActivity(sms, filter);
	}

	@Test
	public void nativeCommandsStartTheirAppsAndReportCompletion() {
		List<String> opened = new ArrayList<String>();
		web.setOnOpenListener(() -> opened.add("open"));
		installSmsApp(activity.getPackageManager());

		page(web, "mraid://makeCall?number=0212345678");
		Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0212345678", dial.getDataString());

		page(web, "mraid://sendSMS?recipient=01012345678&body=hello");
		Intent sms = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("01012345678", sms.getStringExtra("address"));
		assertEquals("hello", sms.getStringExtra("sms_body"));

		page(web, "mraid://recognizeVoice");
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());

		page(web, "mraid://playVideo?uri=a.mp4");
		// Over the four commands the open listener is called twice.
		assertEquals(List.of("open", "open"), opened);
		// Each supported command ends with a complete event naming it; the unsupported playVideo
		// gets an error event with a reason and its name.
		assertEquals(List.of("window.mraidbridge.fireNativeCommandCompleteEvent(\"makeCall\");",
				"window.mraidbridge.fireNativeCommandCompleteEvent(\"sendSMS\");",
				"window.mraidbridge.fireNativeCommandCompleteEvent(\"recognizeVoice\");",
				"window.mraidbridge.fireErrorEvent(\"Unsupported command.\", \"playVideo\");"), web.scripts);
	}

	@Test
	public void nativeCommandsWithoutWhatTheyNeedStartNothing() throws Exception {
		// makeCall without a number gives an error event; only the command name at its end is
		// checked, not the message.
		MraidCommandDispatcher.dispatch("makeCall", new JSONObject(), controller);
		assertTrue(web.scripts.get(0), web.scripts.get(0).startsWith("window.mraidbridge.fireErrorEvent("));
		assertTrue(web.scripts.get(0), web.scripts.get(0).endsWith(", \"makeCall\");"));

		// The checks run in order: with no SMS app a toast says the device cannot handle SMS; with
		// one but neither body nor recipient a second toast asks for more information and nothing
		// is started.
		MraidCommandDispatcher.dispatch("sendSMS", new JSONObject().put("body", "hello"), controller);
		assertEquals("This device cannot handle SMS data.", ShadowToast.getTextOfLatestToast());
		installSmsApp(activity.getPackageManager());
		MraidCommandDispatcher.dispatch("sendSMS", new JSONObject(), controller);
		assertEquals("Need more information to launch SMS application.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
		// a body alone is enough: the SMS app opens without a recipient
		MraidCommandDispatcher.dispatch("sendSMS", new JSONObject().put("body", "hello"), controller);
		assertEquals("hello", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("sms_body"));
	}

	@Test
	public void storedPictureIsShownThenSavedToTheGallery() throws Exception {
		page(web, "mraid://storePicture?uri=" + IMAGE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Button save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Save stays disabled until the image has loaded, then the message is empty and the
		// dialog's view shows the image.
		assertFalse(save.isEnabled());
		await(save::isEnabled);
		assertEquals("", message(dialog));
		assertNotNull(((ImageView) shadowOf(dialog).getView()).getDrawable());
		assertEquals("저장하기", save.getText().toString());

		save.performClick();
		// The idle runs the posted work that shows the saved toast and dismisses the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("저장이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedDownloadOffersARetryFiveTimesThenTheCancelText() throws Exception {
		page(web, "mraid://storePicture?uri=file:///no/such/image.png");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Button retry = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Each failure enables the button as a retry with a failure message, and a click disables
		// it while the download runs again; after five retries (six failures) the message changes
		// to the cannot-download text and the button stays disabled.
		for (int i = 0; i < 5; i++) {
			await(retry::isEnabled);
			assertEquals("다시받기", retry.getText().toString());
			assertEquals("이미지 로드에 실패했습니다.\n다시 시도하시겠습니까?", message(dialog));
			retry.performClick();
			assertFalse(retry.isEnabled());
		}
		await(() -> "이미지를 내려받을 수 없습니다.".equals(message(dialog)));
		assertFalse(retry.isEnabled());
	}

	@Test
	public void cancellingTheDialogClosesAnInterstitialAdOnly() {
		List<String> closed = new ArrayList<String>();
		// Each placement type gets a new ad and a storePicture dialog, even with no uri, cancelled
		// by its negative button; only the INTERSTITIAL ad's close listener is called.
		for (MraidViewController.PlacementType type : MraidViewController.PlacementType.values()) {
			RecordingWebView ad = new RecordingWebView(activity);
			ad.setOnCloseListener(() -> closed.add(type.name()));
			MraidNativeViewController adController = new MraidNativeViewController(ad, new MraidSettings.MraidOptions(type));
			MraidCommandDispatcher.dispatch("storePicture", new JSONObject(), adController);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
		assertEquals(List.of("INTERSTITIAL"), closed);
	}

	@Test
	public void orientationChangeReachesTheAdsThatAllowItOnce() {
		RecordingWebView fixed = new RecordingWebView(activity);
		MraidNativeViewController fixedController = new MraidNativeViewController(fixed);
		// The page command turns changes off for fixed only; both views are then placed in the
		// same content view.
		page(fixed, "mraid://setOrientationProperties?allowOrientationChange=false");
		LinearLayout screen = new LinearLayout(activity);
		screen.addView(web);
		screen.addView(fixed);
		activity.setContentView(screen);
		assertFalse(fixedController.getOrientationProperties().isOrientationChangeAllowed());

		OrientationMonitor monitor = OrientationMonitor.getInstance(activity);
		// With the display at ROTATION_90 the sensor reports 80 and then 85; after 300 ms web has
		// received one event carrying 90, the display angle rather than the sensor's, and fixed
		// has received none.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		monitor.onOrientationChanged(80);
		monitor.onOrientationChanged(85);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		assertEquals(List.of("window.mraidbridge.fireOrientationChangeEvent(90);"), web.scripts);
		assertTrue(fixed.scripts.isEmpty());
	}

	@Test
	public void loadedPageGetsTheSdkPropertiesBeforeTheBaseState() {
		// Finishing the load injects the SDK properties first and then the base state with the
		// inline placement, and leaves the view with a controller.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/ad.html");
		assertEquals(List.of("window.mraidbridge.setAdamProperties({'isApp':true, 'sdkType':'AA','sdkVersion':'2.2.3.0'});",
				"window.mraidbridge.initializeState({'placementType':'inline'});"), web.scripts);
		assertNotNull(web.getViewController());
	}
}
