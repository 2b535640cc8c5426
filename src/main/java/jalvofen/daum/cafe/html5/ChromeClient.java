/*
 * Connects the browser events of an HTML5WebView to that view's package-visible fields
 * (progressBar, parentLayout, customViewContainer, mCustomView, customViewCallback,
 * mUploadMessage, alertDialog and context), reading and writing them directly. For full-screen
 * video, onShowCustomView hides the web view and puts the page's view into customViewContainer,
 * and onHideCustomView undoes each step. For popups, onCreateWindow hides child 0 of parentLayout
 * and adds a new WebView as child 1, and onCloseWindow removes it. The owner's SetProgressBar and
 * SetParentLayout must have been called before pages load or open windows, and its context must be
 * an Activity because several handlers cast it.
 */
package jalvofen.daum.cafe.html5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jalvofen.daum.cafe.R;
import jalvofen.daum.cafe.util.Util;

class ChromeClient extends WebChromeClient {

	/**
	 * Decoded once on first request and reused after that.
	 */
	private Bitmap defaultVideoPoster;
	private View videoLoadingProgressView;	
	final HTML5WebView webView;
	
	ChromeClient(HTML5WebView webView){
	    this.webView = webView;
	}
	
		
	@Override
	public Bitmap getDefaultVideoPoster() {
	    Util.PrintLogInfo("", "here in on getDefaultVideoPoster");
	
	    if (defaultVideoPoster == null) {
	        defaultVideoPoster = BitmapFactory.decodeResource(webView.getResources(), R.drawable.default_video_poster);
	    }
	
	    return defaultVideoPoster;
	}
	

	@Override
	public View getVideoLoadingProgressView() {
	    Util.PrintLogInfo("", "here in on getVideoLoadingPregressView");
	
	    if (videoLoadingProgressView == null) {
	        LayoutInflater inflater = LayoutInflater.from(webView.context);
	        videoLoadingProgressView = inflater.inflate(R.layout.video_loading_progress, null);
	    }
	
	    return videoLoadingProgressView;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
	    Util.PrintLogInfo("", "here in on ShowCustomView");
	    
        Util.PrintLogInfo("", "View's class: " + view.getClass());

    	// While the page is still loading, the request is refused with a toast and the callback is
    	// never told, so the custom view is not shown.
    	if (webView.progressBar.getVisibility() == View.VISIBLE) {
            	Util.showToast(webView.context, "Loading. Please wait");
            	return;
    	}
    	 
        // The web view is made visible again by onHideCustomView.
        webView.setVisibility(View.GONE);
        Util.PrintLogInfo("", "HTML5WebView child count: " + webView.getChildCount());
        
        // Only one custom view is kept. A second request is declined by telling its own callback
        // at once, and the first view stays in place.
        if (webView.mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
        } 
           
		// The view and callback are stored so that onHideCustomView can remove the view and notify
		// the page later.
		webView.customViewContainer.addView(view);
		webView.mCustomView = view;
		webView.customViewCallback = callback;
		webView.customViewContainer.setVisibility(View.VISIBLE);
  
	}


	@Override
	public void onHideCustomView() {
	    Util.PrintLogInfo("", "onHideCustomView");
	   
        // With no custom view showing there is nothing to undo, so repeated calls do nothing.
        if (webView.mCustomView == null) return;
		else{
		        webView.mCustomView.setVisibility(View.GONE);
		        webView.customViewContainer.removeView(webView.mCustomView);
		        webView.mCustomView = null;
		        webView.customViewContainer.setVisibility(View.GONE);
		        // The page is told after the view is removed, so its player learns that full
		        // screen has ended.
		        webView.customViewCallback.onCustomViewHidden();
		        
		        //Show the webview
		        webView.setVisibility(View.VISIBLE); 
		        
            	Util.PrintLogInfo("", "set it to webVew");

		}
	}
	
	/**
	 * The page title becomes the activity title, which needs an Activity context.
	 */
	public void onReceivedTitle(WebView view, String title) {
		Util.PrintLogInfo("", "onReceivedTitle");
		((Activity) webView.context).setTitle(title);

	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
        // For example, 40 shows the bar and 100 hides it. Any value above 100 leaves the
        // visibility unchanged, and setProgress still runs.
        if (progress < 100) {
        	webView.progressBar.setVisibility(View.VISIBLE);            
        } else if (progress == 100) {
        	webView.progressBar.setVisibility(View.GONE);
        }
        webView.progressBar.setProgress(progress);
      
	}
	
	public void onCloseWindow(WebView window) {
	    // The window argument is ignored. Whatever sits at index 1 is destroyed and index 0 is
	    // shown again, as in clearPopup. With no popup open there is nothing to close.
	    WebView webview = (WebView) webView.parentLayout.getChildAt(1);
	    if (webview == null) return;
	    
	    webView.parentLayout.removeView(webview);
	    webview.destroy();
	    webView.parentLayout.getChildAt(0).setVisibility(View.VISIBLE);
	}


	public boolean onConsoleMessage(ConsoleMessage cm) {
	    Util.PrintLogInfo("", cm.lineNumber() + " > " + cm.toString() );
	
	    // Returning true marks the message as handled here.
	    return true;
	}
	
	// for file upload; IbWebViewer.onActivityResult hands the chosen file, or null, to mUploadMessage
	@Override
	public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
		// Adapts the single-Uri callback that the activity result uses to the array form this
		// callback expects. A null Uri, meaning nothing was chosen, is passed on as null rather
		// than as an array.
		webView.mUploadMessage = new ValueCallback<Uri>() {
			public void onReceiveValue(Uri uri) {
				filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
			}
		};
		// Any openable content type is offered, and request code 10 lets the activity match the
		// result.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		((Activity) webView.context).startActivityForResult(Intent.createChooser(intent, null), 10);
		// Returning true tells the WebView that filePathCallback will be answered later, through
		// mUploadMessage.
		return true;
	}

	// for JavaScript alert	
	@Override
	public boolean onJsAlert(WebView webview, String url,
            String alertMsg, JsResult result) {
		// The alert is shown as a toast and confirmed at once, so the page's script goes on
		// without waiting for the user.
		Util.showToast(webView.context, alertMsg);
		result.confirm();
		return true;
	}
			
	// for JavaScript confirm; the app download prompt is cancelled silently
	@Override
	public boolean onJsConfirm(WebView webview, String url,
            String confirmMsg, JsResult result) {				
		// The text must match exactly. Any other confirm message goes to alertDialog together with
		// the JsResult, which must then be confirmed or cancelled there.
		if(!"최신 tv팟앱을 설치하면\nHD 화질로 재생이 가능합니다.\n다운로드 하시겠습니까?".equals(confirmMsg)) {
			webView.alertDialog.confirm(confirmMsg, result);
		} else {
			result.cancel();
		}
		return true;
	}
		
	// For popup
	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

		// Child 0 of parentLayout is the main content. It stays hidden until the popup at index 1
		// is closed.
		webView.parentLayout.getChildAt(0).setVisibility(View.GONE);

		WebView newWebView = new WebView(webView.context);
		WebSettings browserSettings = newWebView.getSettings();

		browserSettings.setJavaScriptEnabled(true);
		// The popup reports to the same owner, so its progress, custom views and nested popups use
		// the same shared fields.
		newWebView.setWebChromeClient(new ChromeClient(webView));
		newWebView.setWebViewClient(new WebClient(webView));		
		newWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));			
		
		// add web view
		webView.parentLayout.addView(newWebView);

		// The WebView passes a transport in resultMsg. Setting the new view on it and sending the
		// message makes the new view the target of the window the page opened.
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();

		return true;
	}
	
	// ask the user before sharing location with an origin, without remembering the choice
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {  
	      new AlertDialog.Builder(webView.context)
	          .setMessage("Allow " + origin + " to use your location?")
	          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	                  callback.invoke(origin, true, false);
	              }
	          })
	          .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	                  callback.invoke(origin, false, false);
	              }
	          })
	          .setOnCancelListener(new DialogInterface.OnCancelListener() {
	              // Dismissing the dialog without a button counts as a refusal, so the callback is
	              // always answered.
	              public void onCancel(DialogInterface dialog) {
	                  callback.invoke(origin, false, false);
	              }
	          })
	          .show();
	}
};
