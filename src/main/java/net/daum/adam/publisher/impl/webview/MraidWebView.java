/*
 * Construction enables JavaScript and installs the private client, so scripts run and every
 * navigation passes through shouldOverrideUrlLoading. MRAID handling stays off until
 * setMraidMode(true). Events go the other way through injectJavaScript, which evaluates the script
 * with a null callback, so callers get no result back.
 */
package net.daum.adam.publisher.impl.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class MraidWebView
 * <p>MRAID 광고를 그리는 웹뷰</p>
 * <li>MRAID 모드에서는 페이지의 mraid://명령?파라미터 요청을 {@link MraidCommandDispatcher}로 전달한다.</li>
 * <li>페이지 로드가 끝나면 컨트롤러의 JavaScript 상태를 초기화한다.</li>
 */
public class MraidWebView extends AdWebView {

	/** 광고가 외부 화면을 열 때의 이벤트 리스너 */
	public interface OnOpenListener {
		void onOpen();
	}

	private boolean mraidMode;
	private OnOpenListener onOpenListener;

	public MraidWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new MraidWebViewClient());
	}

	public void setMraidMode(boolean mraidMode) {
		this.mraidMode = mraidMode;
	}

	public OnOpenListener getOnOpenListener() {
		return onOpenListener;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		this.onOpenListener = listener;
	}

	public void injectJavaScript(String script) {
		evaluateJavascript(script, null);
	}

	/** Starts the platform's speech recognizer. */
	public void startVoiceRecognition() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Starting an activity from a non-activity context without NEW_TASK throws, so this flag
		// lets any context start the recognizer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	private class MraidWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			if (!mraidMode || !"mraid".equals(uri.getScheme())) {
				// Returning false lets the WebView load the URL itself.
				return false;
			}
			// mraid://makeCall?number=1234 runs makeCall with {"number":"1234"}
			JSONObject params = new JSONObject();
			try {
				for (String name : uri.getQueryParameterNames()) {
					// A repeated parameter keeps its first value, the one getQueryParameter
					// returns.
					params.put(name, uri.getQueryParameter(name));
				}
			} catch (JSONException e) {
				// names are never null
			}
			// The host is the command name, and the controller passed on may be null if none has
			// bound this view.
			MraidCommandDispatcher.dispatch(uri.getHost(), params, getViewController());
			// Returning true stops the WebView from navigating to the mraid: URL.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every finished load in MRAID mode, so a reload sends initializeState
			// again; a view without a controller is skipped.
			if (mraidMode && getViewController() != null) {
				getViewController().initializeJavaScriptState();
			}
		}
	}
}
