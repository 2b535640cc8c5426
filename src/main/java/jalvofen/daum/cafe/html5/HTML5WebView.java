/*
 * A WebView that builds its own view tree at construction: it inflates custom_screen, adds itself
 * to the web_container frame, keeps custom_view_container for full-screen video, and wraps
 * everything in a FrameLayout that the host gets from getLayout. It installs a ChromeClient and a
 * WebClient, which work through its package-visible fields. Before pages load, the host must call
 * SetProgressBar and SetParentLayout. parentLayout holds the main content at index 0 and a popup
 * at index 1. The back key moves back through history unless a custom view is showing.
 */
package jalvofen.daum.cafe.html5;

import java.util.List;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import jalvofen.daum.cafe.R;
import jalvofen.daum.cafe.util.MyAlertDialog;

public class HTML5WebView extends WebView {

	/**
	 * Must be an Activity, since initialize and ChromeClient cast it.
	 */
	Context context;
	MyAlertDialog alertDialog;
	
	ProgressBar progressBar;
	private ChromeClient chromeClient;
	
	private FrameLayout rootView;
	private FrameLayout webContainer;
	private FrameLayout layout;
	
    /**
     * Set by ChromeClient when a file chooser opens. The host passes the chosen Uri, or null, to
     * it.
     */
    public ValueCallback<Uri> mUploadMessage;    
    static final FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

    /**
     * Holds a view only while full-screen content is shown. onKeyDown and inCustomView test it.
     */
    public View mCustomView;
	WebChromeClient.CustomViewCallback customViewCallback;
	FrameLayout parentLayout;
	FrameLayout customViewContainer;
		
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initialize(Context context){

		this.context = context;
		Activity activity = (Activity) this.context;

		layout = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(activity);
		rootView = (FrameLayout) inflater.inflate(R.layout.custom_screen, null);
			
		webContainer = (FrameLayout) rootView.findViewById(R.id.web_container);
		customViewContainer = (FrameLayout) rootView.findViewById(R.id.custom_view_container);
		layout.addView(rootView, fullLayoutParams);
		
		chromeClient = new ChromeClient(this);		
		setWebChromeClient(chromeClient);
		setWebViewClient(new WebClient(this));
		
		WebSettings webSettings = this.getSettings();
	
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Passwords are not saved, but form data is.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);

	    // enable navigator.geolocation 
	    webSettings.setGeolocationEnabled(true);
	    webSettings.setGeolocationDatabasePath("/data/data/jalvofen.daum.cafe/databases/");
	
	    // enable Web Storage: localStorage, sessionStorage
	    webSettings.setDomStorageEnabled(true);

		// A view can have only one parent, so this attaches the web view inside rootView. The host
		// should add getLayout() to its screen, not this view.
		webContainer.addView(this);
		
		alertDialog = new MyAlertDialog(context);
    }
    
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(packagename))
            	return true;
        }	
        return false;
    }
	
	public void SetParentLayout(FrameLayout parentLayout){
		this.parentLayout = parentLayout;
	}
	
	public void SetProgressBar(ProgressBar progressBar){	
		this.progressBar = progressBar;
	}
	
	public HTML5WebView(Context context) {
		super(context);
		initialize(context);
	}	

	public HTML5WebView(Context context, AttributeSet attrs){
		super(context, attrs);
		initialize(context);
	}
	
	public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    	initialize(context);       
    }
	
	/**
	 * Removes and destroys the popup at index 1 and shows the main content again. Call it only
	 * while a popup is open.
	 */
	public void clearPopup(){
	    WebView webview = (WebView) parentLayout.getChildAt(1);
	    
	    parentLayout.removeView(webview);
	    webview.destroy();
	    parentLayout.getChildAt(0).setVisibility(View.VISIBLE);
	}
	
	public FrameLayout getLayout(){
		return layout;
	
	}
	
	/**
	 * With the host's content as the only other child, a count above 1 means a popup is open.
	 */
	public int getViewCount(){
		return parentLayout.getChildCount();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through history only when no custom view is showing and there is history to
        // go back to. Every other key, and back in other cases, gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mCustomView == null && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	public void hideCustomView() {
        // Lets the host close full-screen content, for example on back, by the same path the
        // WebView uses.
        chromeClient.onHideCustomView();
    }
	
    public boolean inCustomView()
    {
        return (mCustomView != null);
    }
    	
}
