/*
 * Every public constructor funnels into the private one, which also writes the controller into the
 * web view's viewController field, so view and controller refer to each other from construction
 * on. Callers that pass no options get an INLINE placement, and callers that pass no callbacks
 * leave that field null. Text sent to the page goes through JSONObject.quote, which wraps it in
 * double quotes and escapes inner quotes and backslashes, so a message holding a quote still
 * arrives as one string argument. createWebView is left to subclasses.
 */
package net.daum.adam.publisher.impl.webview;

import android.content.Context;

import org.json.JSONObject;

/**
 * @class MraidViewController
 * <p>MRAID 광고 웹뷰와 페이지의 window.mraidbridge 사이를 잇는 컨트롤러</p>
 * <li>이벤트와 상태는 window.mraidbridge 호출을 웹뷰에 주입하여 전달한다.</li>
 */
public abstract class MraidViewController {

	/** 광고 배치 형태 */
	public enum PlacementType {
		INLINE, INTERSTITIAL;

		public boolean isInterstitial() {
			return this == INTERSTITIAL;
		}
	}

	/** 광고가 요청한 방향 속성 (mraid.setOrientationProperties) */
	public static final class OrientationProperties {
		/**
		 * Starts true, so orientation may change until the page sends setOrientationProperties
		 * with false.
		 */
		boolean allowOrientationChange = true;

		public boolean isOrientationChangeAllowed() {
			return allowOrientationChange;
		}
	}

	private final MraidWebView webView;
	private final PlacementType placementType;
	final MraidSettings.MraidCallbacks callbacks;
	private final OrientationProperties orientationProperties = new OrientationProperties();

	public MraidViewController(MraidWebView webView) {
		this(webView, new MraidSettings.MraidOptions(PlacementType.INLINE), null);
	}

	public MraidViewController(MraidWebView webView, MraidSettings.MraidOptions options) {
		this(webView, options, null);
	}

	public MraidViewController(MraidWebView webView, MraidSettings.MraidCallbacks callbacks) {
		this(webView, new MraidSettings.MraidOptions(PlacementType.INLINE), callbacks);
	}

	private MraidViewController(MraidWebView webView, MraidSettings.MraidOptions options, MraidSettings.MraidCallbacks callbacks) {
		this.webView = webView;
		// options must be non-null because it is dereferenced here; the public constructors
		// without options supply an INLINE one.
		this.placementType = options.placementType;
		this.callbacks = callbacks;
		// From here on the view's getViewController returns this controller, which MraidWebView's
		// client needs to dispatch commands and initialize page state.
		webView.viewController = this;
	}

	protected abstract AdWebView createWebView(Context context);

	public AdWebView getAdWebView() {
		// Returns the MraidWebView held since construction, typed as its AdWebView superclass.
		return webView;
	}

	public Context getContext() {
		return webView.getContext();
	}

	public PlacementType getPlacementType() {
		return placementType;
	}

	public OrientationProperties getOrientationProperties() {
		return orientationProperties;
	}

	public void fireErrorEvent(String message, String action) {
		webView.injectJavaScript("window.mraidbridge.fireErrorEvent(" + JSONObject.quote(message) + ", " + JSONObject.quote(action) + ");");
	}

	public void fireNativeCommandCompleteEvent(String command) {
		webView.injectJavaScript("window.mraidbridge.fireNativeCommandCompleteEvent(" + JSONObject.quote(command) + ");");
	}

	public void fireOrientationChangeEvent(int orientation) {
		// The orientation is concatenated as a bare number, so the page receives a numeric
		// argument, for example fireOrientationChangeEvent(1).
		webView.injectJavaScript("window.mraidbridge.fireOrientationChangeEvent(" + orientation + ");");
	}

	public void initializeJavaScriptState() {
		// An INTERSTITIAL controller injects initializeState({'placementType':'interstitial'}),
		// and every other type sends 'inline'.
		webView.injectJavaScript("window.mraidbridge.initializeState({'placementType':'"
				+ (placementType.isInterstitial() ? "interstitial" : "inline") + "'});");
	}
}
