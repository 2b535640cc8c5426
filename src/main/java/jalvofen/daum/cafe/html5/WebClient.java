/*
 * Keeps the HTML5WebView it serves, so that a load error, once logged with its code and failing
 * URL, reaches the viewer through that view's context.
 */
package jalvofen.daum.cafe.html5;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import jalvofen.daum.cafe.IbWebViewer;
import jalvofen.daum.cafe.util.Util;

class WebClient extends WebViewClient {

	final HTML5WebView webView;
	
	WebClient(HTML5WebView webView){
	    this.webView = webView;
	}

	// A page that fails to load offers to quit or to rebuild the screen.
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The view's context field must hold an IbWebViewer, or the cast that follows throws
		// ClassCastException.
		Util.PrintLogInfo("", "onReceivedError: " + errorCode + " " + failingUrl);
		((IbWebViewer) webView.context).error();
	}
}
