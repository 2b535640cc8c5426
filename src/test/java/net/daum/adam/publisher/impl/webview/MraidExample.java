package net.daum.adam.publisher.impl.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The caller's part of the MRAID fragment: an ad web view and its native controller in an
 * activity, and a page that asks for commands by mraid:// navigations, as the host WebView
 * delivers them. Prints what each command started. Surefire's default run skips it:
 * mvn test -Dtest=MraidExample
 */
@RunWith(RobolectricTestRunner.class)
public class MraidExample {

	Activity activity;
	MraidWebView web;
	/**
	 * The last script printed, so a command that injects nothing new prints no script line.
	 */
	String lastScript;

	void page(String url) {
		System.out.println("page asks: " + url);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		// getNextStartedActivity takes the intent off the queue, so each call shows only what this
		// command started.
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		if (started != null) {
			// The SMS intent has no data, so its type is printed in its place.
			System.out.println("  started: " + started.getAction() + " " + (started.getDataString() == null ? started.getType() : started.getDataString())
					+ (started.getExtras() == null ? "" : " " + started.getExtras()));
		}
		String script = shadowOf(web).getLastEvaluatedJavascript();
		if (!script.equals(lastScript)) {
			System.out.println("  script:  " + (lastScript = script));
		}
	}

	@Test
	public void run() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		web = new MraidWebView(activity);
		web.setMraidMode(true);
		activity.setContentView(web);
		MraidNativeViewController controller = new MraidNativeViewController(web);
		// Without an app for smsto the sendSMS command only shows a toast and starts nothing, as
		// MraidTest checks.
		MraidTest.installSmsApp(activity.getPackageManager());

		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/ad.html");
		System.out.println("page loaded, script: " + (lastScript = shadowOf(web).getLastEvaluatedJavascript()));
		page("mraid://makeCall?number=0212345678");
		page("mraid://sendSMS?recipient=01012345678&body=hello");
		page("mraid://recognizeVoice");

		page("mraid://storePicture?uri=" + new File("src/main/res/drawable/splash.png").toURI());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Button save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// The image loads off the main thread; await polls until the save button is enabled.
		MraidTest.await(save::isEnabled);
		System.out.println("  dialog:  " + shadowOf(dialog).getTitle() + ", image loaded: " + save.isEnabled()
				+ ", button: " + save.getText());
		save.performClick();
		// The idle lets the toast and the dialog's dismissal run before they are printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("  saved:   toast " + ShadowToast.getTextOfLatestToast() + ", dialog showing: " + dialog.isShowing());

		page("mraid://setOrientationProperties?allowOrientationChange=false");
		System.out.println("  orientation change allowed: " + controller.getOrientationProperties().isOrientationChangeAllowed());
	}
}
