/*
 * Extends the MRAID view controller with native device actions that ad JavaScript can request:
 * opening the dialer, launching the SMS app and starting voice recognition, plus pushing app
 * properties into the page whenever JavaScript state is set up. Dial and SMS first notify the web
 * view's open listener, then start an activity from the controller's context as a new task. It
 * works on an MraidWebView in MRAID mode, which createWebView builds and both web view getters
 * return.
 */
package net.daum.adam.publisher.impl.webview;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import net.daum.adam.publisher.impl.AdCommon;
import net.daum.adam.publisher.impl.IntentHelper;

import org.json.JSONObject;

/**
 * @class MraidNativeViewController
 * <P>
 * {@link MraidViewController} Implementation for start native interface
 * </P>
 *
 * @see MraidViewController
 * @see MraidCommandHandler
 */
class MraidNativeViewController extends MraidViewController implements MraidCommandHandler {

	private static final String TAG = MraidNativeViewController.class.getSimpleName();

	public MraidNativeViewController(MraidWebView webView) {
		super(webView);
	}

	public MraidNativeViewController(MraidWebView webView, MraidSettings.MraidOptions options) {
		super(webView, options);
	}

	public MraidNativeViewController(MraidWebView webView, MraidSettings.MraidCallbacks callbacks) {
		super(webView, callbacks);
	}

	@Override
	protected AdWebView createWebView(Context context) {
		MraidWebView createdView = new MraidWebView(context);
		createdView.setMraidMode(true);

		return createdView;
	}

	/**
	 * The cast relies on the controller's view being an MraidWebView, as the constructors and
	 * createWebView supply.
	 */
	public MraidWebView getWebView() {
		return (MraidWebView) super.getAdWebView();
	}

	@Override
	public void makeCall(String recipient) {
		// Null is rejected with an error event before the open listener fires, so listeners see no
		// open for a call that never starts.
		if (recipient == null) {
			fireErrorEvent("올바른 전화번호가 아닙니다.", "mraid.makeCall()");
			return;
		}

		if (getWebView().getOnOpenListener() != null) {
			getWebView().getOnOpenListener().onOpen();
		}

		try {
			// ACTION_DIAL only fills in the dialer and the user still places the call; the intent
			// is sent through a PendingIntent with request code 0 and no flags, and a cancelled
			// PendingIntent is only logged.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(recipient));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(this.getContext(), 0, intent, 0);
			try {
				pendingIntent.send();
			} catch (PendingIntent.CanceledException e) {
				AdCommon.debug(TAG, e.toString());
			}
		} catch (ActivityNotFoundException e) {
			String msg = "전화 기능이 지원되지 않습니다.";
			fireErrorEvent(msg, "mraid.makeCall()");
		} catch (Throwable e) {
			String msg = "전화 기능을 사용할 수 없습니다.";
			fireErrorEvent(msg, "mraid.makeCall()");
		}
	}

	@Override
	public void sendSms(JSONObject params) {
		// Probes whether any installed app handles an smsto: URI; if none does, a toast is shown
		// and no open event fires.
		boolean canHandleSms = IntentHelper.canHandleUri(getContext(), "smsto:+82xxxxxxxx");
		if (!canHandleSms) {
			Toast.makeText(getContext(), "This device cannot handle SMS data.", Toast.LENGTH_SHORT).show();
			return;
		}

		// Having either key is enough to get past this check; the absent one is sent empty.
		if (!params.has("body") && !params.has("recipient")) {
			Toast.makeText(getContext(), "Need more information to launch SMS application.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (getWebView().getOnOpenListener() != null) {
			getWebView().getOnOpenListener().onOpen();
		}

		try {
			// Uses the mms-sms MIME type with address and sms_body extras rather than an smsto:
			// URI; optString gives an empty string for an absent key.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.putExtra("address", params.optString("recipient"));
			i.putExtra("sms_body", params.optString("body"));
			i.setType("vnd.android-dir/mms-sms");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(i);
		} catch (Exception e) {
			// PASS
		}
	}

	@Override
	public void injectProperties() {
		// Calls setAdamProperties on the page's mraidbridge object, marking the page as running
		// inside an app.
		String cmd = "window.mraidbridge.setAdamProperties({'isApp':true, 'sdkType':'AA','sdkVersion':'2.2.3.0'});";
		getWebView().injectJavaScript(cmd);
	}

	@Override
	public void initializeJavaScriptState() {
		// Runs on every state initialization, so the page receives these properties before the
		// base setup each time.
		injectProperties();
		super.initializeJavaScriptState();
	}

	@Override
	public void recognizeVoice() {
		// Failures while starting recognition are only logged, so the calling command never sees
		// them.
		try {
			getWebView().startVoiceRecognition();
		} catch (Exception e) {
			AdCommon.debug(TAG, "!!! " + e.toString());
		}
	}

	@Override
	public AdWebView getAdWebView() {
		return getWebView();
	}

}
