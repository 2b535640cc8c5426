/*
 * Runs a browser screen whose menu layout (a line bar at the top or bottom, a popup strip, or a
 * corner button) and menu entries come from string resources and saved preferences. onCreate reads
 * the "ads" extra and calls setControl. setControl runs buildLayout to assemble the views, runs
 * setWebView to configure the browser and downloads, then loads the first entry's URL or runs its
 * keyword action. It also schedules a delayed background post of package details. Buttons, the
 * context menu, the options menu and the start path all dispatch actions by comparing menuItems
 * entries with the ib_* keywords. DisplayOption saves a new layout choice and rebuilds everything
 * through setControl.
 */
package jalvofen.daum.cafe;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import jalvofen.daum.cafe.html5.HTML5WebView;
import jalvofen.daum.cafe.util.MyAlertDialog;
import jalvofen.daum.cafe.util.Util;

import com.mocoplex.adlib.AdlibActivity;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 웹뷰어 실행
 */
public class IbWebViewer extends AdlibActivity {
	/**
	 * Browser wrapper whose root view sits inside webContainer; it also carries the mUploadMessage
	 * and mCustomView state read by onActivityResult and onKeyDown.
	 */
	private HTML5WebView webView;
	private FrameLayout webContainer;
	RelativeLayout rootLayout;
	private LinearLayout menuBar, popupContent, arcMenuLayout;

	PopupWindow popupWindow;
	HorizontalScrollView scrollView = null;
	/**
	 * Spinner positions chosen in the option dialog; they are copied into menuTypeIndex and
	 * arcPositionIndex only when the dialog is confirmed.
	 */
	int pendingMenuType, pendingArcPosition;
	private String arcMenuPosition;
	/**
	 * Index order matters: the confirm handler treats menu index 2 ("none") together with arc
	 * index 4 ("none") as a rejected pair, and "popup" has no slot here, so a stored "popup"
	 * leaves menuTypeIndex unchanged.
	 */
	String[] menuTypeValues = { "line_top", "line_bottom", "none" };
	String[] arcPositionValues = { "arc_left_top", "arc_right_top", "arc_right_bottom", "arc_left_bottom", "none" };
	/**
	 * Set by GetMenuInfo and GetArcMenuInfo to the slot matching the current value and used to
	 * preselect the option spinners.
	 */
	int menuTypeIndex = 0, arcPositionIndex = 0;
	String menuType;
	/**
	 * Parallel arrays: entry i's label or ib_* keyword and the URL it loads; menuIcons follows the
	 * same indexing.
	 */
	String[] menuItems, menuUrls;
	private String[] menuIcons;
	/**
	 * When false, buttons get no top drawable and a fixed 48dp height instead.
	 */
	private boolean hasMenuIcons;
	private ProgressBar progressBar;
	private ImageView menuButton;

	/**
	 * setControl overwrites this with a random value before every scheduleLogUpload call.
	 */
	private int delayMillis = 10000;

	MyAlertDialog alertDialog;

	private boolean adsEnabled;
	private AdlibAdViewContainer adContainer;

	/**
	 * Number of comma-separated menu entries; used as the divisor for button width when there are
	 * five or fewer.
	 */
	private int menuCount;
	/**
	 * Equals RelativeLayout.TRUE, the "on" anchor in every addRule call here.
	 */
	public static final int TRUE = -1;

	/**
	 * Hands the file chooser's result to the page's pending upload callback once, then clears it
	 * so a later result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// file upload result from the file chooser
		if (requestCode == 10) {
			if (null == webView.mUploadMessage)
				return;
			// A cancelled chooser or one that returns no intent passes null, so the page's pending
			// request still completes.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			webView.mUploadMessage.onReceiveValue(result);
			webView.mUploadMessage = null;
		}
	}
	
	
	/**
	 * On every download-complete broadcast it opens the system list of downloads.
	 */
	final private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
		    startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
		}
	};
	
	@Override
	protected void onResume() {
		// Registered here and unregistered in onPause, so it only fires while the screen is in the
		// foreground; the two calls must stay paired, because unregistering a receiver that is not
		// registered throws.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(downloadReceiver);
	}
	
	/**
	 * Schedules a log upload to the server after the configured delay.
	 */
	private void scheduleLogUpload() {
		// The Handler is created on the thread that calls setControl, which is the UI thread, so
		// the task starts there after delayMillis. onPreExecute builds the client and gathers
		// package data, doInBackground posts it, and onPostExecute reacts to the reply.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				new AsyncTask<Integer, Integer, Void>() {
					// Literal name of the HttpClient cookie-policy parameter, set on the client's
					// params in onPreExecute.
					private final String cookiePolicyKey = "http.protocol.cookie-policy";

					private DefaultHttpClient httpClient;
					private int timeoutMillis = 20000;

					private String originalPackage = "jalvofen.daum.cafe";
					private String packageName = null;
					private String signInfo = null;
					private String installerName = null;
					private String installDate = null;
					
					// Becomes true only when the reply meets every condition checked in sendLog.
					private boolean success = false; //전송 성공 여부
					
					/**
					 * Gathers app information for logging.
					 */
					private void collectAppInfo() {
						// Runs on the UI thread from onPreExecute. If the package lookup or the
						// certificate parse throws, the remaining fields stay null and are posted
						// as they are.
						final PackageManager pm = getPackageManager();
						packageName = getPackageName();

						try {
							installerName = pm.getInstallerPackageName(packageName);
							final PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
							installDate = Util.GetDateTime(packageInfo.firstInstallTime, "yyyyMMddHHmmss");

							final PackageInfo sigPackageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
							final Signature[] sigArray = sigPackageInfo.signatures;
							// Only the first signing certificate is examined.
							final byte[] sigBytes = sigArray[0].toByteArray();
							final ByteArrayInputStream cis = new ByteArrayInputStream(sigBytes);
							
							try {
								final CertificateFactory certFactory = CertificateFactory.getInstance("X509");
								final X509Certificate cert = (X509Certificate) certFactory.generateCertificate(cis);
								final X500Principal principal = cert.getSubjectX500Principal();
								final String sigInfo = principal.getName("RFC1779");

								//발행 정보
								String infoList[] = sigInfo.split(", ");
								StringBuffer subIssue = new StringBuffer();

								for (String str: infoList) {
									if (str.startsWith("CN=") || str.startsWith("O=") || str.startsWith("OU=")) {
										if (subIssue.length() > 0) {
											subIssue.append(", ");
										}
										
										subIssue.append(str.trim());
									}
								}
								
								signInfo = subIssue.toString();
								
							} catch (CertificateException e) {
								e.printStackTrace();
							}
							
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}

					/**
					 * Sends the log data to the server. 
					 */
					protected Void sendLog(final Integer... params) {
						// When the device is offline nothing is sent and success stays false;
						// otherwise six form fields built from collectAppInfo's results are posted
						// as UTF-8.
						if (Util.isOnline(IbWebViewer.this)) {
							List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
							nameValuePairs.add(new BasicNameValuePair("log_original_name", originalPackage));
							nameValuePairs.add(new BasicNameValuePair("log_eng_name", packageName));
							nameValuePairs.add(new BasicNameValuePair("log_signinfo", signInfo));
							nameValuePairs.add(new BasicNameValuePair("log_market", installerName));
							nameValuePairs.add(new BasicNameValuePair("log_install_date", installDate));
							nameValuePairs.add(new BasicNameValuePair("log_uuid", Util.getUuid(IbWebViewer.this)));

							try {
								final HttpPost request = new HttpPost(getResources().getString(R.string.log_url));
								request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

								// Both the connect timeout and the read timeout use timeoutMillis,
								// which is 20 seconds.
								final HttpParams httpParams = httpClient.getParams();
								httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
								// Set the timeout in milliseconds until a connection is established.
								HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
								// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
								HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
								
								final HttpResponse response = httpClient.execute(request);

								final InputStream input = response.getEntity().getContent();
								final BufferedReader reader = new BufferedReader(new InputStreamReader(input));
								final StringBuilder builder = new StringBuilder();
								String line = null;

								while ((line = reader.readLine()) != null) {
									builder.append(line);
								}
								reader.close();
								
								// The whole body is read before parsing; a body that is not a JSON
								// object makes the cast throw, and the generic catch absorbs it.
								final JSONObject json = (JSONObject) new JSONTokener(builder.toString()).nextValue();
								if (json != null) {
									try {
										// Success needs three things: no "error" key, "success"
										// equal to "complete", and "stop" equal to "Y" or "X". For
										// example {"success":"complete","stop":"N"} leaves success
										// false.
										if (json.isNull("error")) {
											if (!json.isNull("success") && "complete".equals(json.getString("success"))) {
												//전송 완료되었으면 처리완료 
												if (!json.isNull("stop") && ("Y".equals(json.getString("stop")) || "X".equals(json.getString("stop")))) {
													//종료 플래그 Y, X 인 경우 
													success = true;
												}
											}
										}
									} catch (JSONException je) {
										je.printStackTrace();
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Shutting down the connection manager ends this client, so each
								// scheduled run creates its own client in onPreExecute.
								httpClient.getConnectionManager().shutdown();
							}
						}

						return null;
					}

					/**
					 * Handles logging task result.
					 * @param result
					 */
					protected void handleResult(final Void result) {
						// onPostExecute already runs on the UI thread, so the posted runnable runs
						// right away; the dialog's button closes the activity.
						if (success) {
							runOnUiThread(new Runnable() {
								public void run() {
									alertDialog.message(new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											finish();
										}
									});
								}
							});
						}
					}

					@Override
					protected Void doInBackground(Integer... params) {
						return sendLog(params);
					}

					@Override
					protected void onPostExecute(Void result) {
						handleResult(result);
					}
					
					@Override
					protected void onPreExecute() {
						// Must run before doInBackground, which uses httpClient without a null
						// check.
						httpClient = new DefaultHttpClient();
						httpClient.getParams().setParameter(cookiePolicyKey, CookiePolicy.BROWSER_COMPATIBILITY);
						collectAppInfo();
					}
					
				}.execute();
			}
		}, delayMillis);
	}
	/**
	 * Rebuilds the whole view tree from the current preferences and resources. DisplayOption calls
	 * it again through setControl after it has removed the old rootLayout.
	 */
	private void buildLayout() {
		this.menuType = this.GetMenuInfo();
		this.arcMenuPosition = this.GetArcMenuInfo();

		// 전체 메뉴 
		this.menuItems = getString(R.string.menu_items).split(",");
		// URLs and icons shorter than the item list are padded with "", and extra values are
		// ignored. For example, items "Home,News,ib_finish" with URLs "a.com,b.com" gives
		// menuUrls[2] = "".
		this.menuCount = this.menuItems.length;
		
		// 전체 url 
		this.menuUrls = new String[this.menuCount];
		this.menuIcons = new String[this.menuCount];
		
		String[] urls = getString(R.string.menu_urls).split(",");
		String[] icons = getString(R.string.menu_icons).split(",");
		
		for (int i = 0; i < this.menuCount; i++) {
			if (urls.length > i)
				this.menuUrls[i] = urls[i];
			else
				this.menuUrls[i] = "";
			if (icons.length > i)
				this.menuIcons[i] = icons[i];
			else
				this.menuIcons[i] = "";
		}
		
		// True when any non-keyword entry has an icon value; when there are no custom entries at
		// all it is forced true, so keyword-only menus still get top drawables.
		hasMenuIcons = false;
		int customMenuCount = 0;
		for (int i = 0; i < this.menuCount; i++) {
			//외부 링크 메뉴 여부 확인 
			if (this.menuItems[i] != null) {
				if (!"ib_all".equals(this.menuItems[i]) 
						&& !"ib_option".equals(this.menuItems[i]) 
						&& !"ib_finish".equals(this.menuItems[i]) 
						&& !"ib_publisher".equals(this.menuItems[i])
						&& !"ib_home".equals(this.menuItems[i]) ) {
					if (this.menuIcons[i] != null && !"".equals(this.menuIcons[i])) 
						hasMenuIcons = true;
					
					customMenuCount++;
				}
			}
		} 
		
		if (!hasMenuIcons && customMenuCount < 1) 
			hasMenuIcons = true;
		
		// Children are added in this order: menu bar, ad container, web container, progress bar,
		// corner button; later views draw over earlier ones.
		rootLayout = new RelativeLayout(this);
		LayoutParams lp0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.rootLayout.setLayoutParams(lp0);
		this.rootLayout.setGravity(Gravity.BOTTOM);
		this.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		
		menuBar = new LinearLayout(this);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// "popup", "none" and any unknown value all anchor the bar at the bottom.
		if (this.menuType.equals("line_top"))
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
		else if (this.menuType.equals("line_bottom"))
			lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
		else
			lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);

		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
		menuBar.setLayoutParams(lp1);

		menuBar.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);
		menuBar.setOrientation(LinearLayout.HORIZONTAL);
		menuBar.setBackgroundColor(Color.parseColor(getString(R.string.menu_tabcolor)));

		// In popup mode the buttons go into popupContent inside a PopupWindow; menuBar is still
		// built but is hidden at the end of the method.
		if (this.menuType.equals("popup")) {
			popupContent = new LinearLayout(this);
			LinearLayout.LayoutParams lp1_popup = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupContent.setLayoutParams(lp1_popup);

			ViewGroup vg_popup = popupContent;

			// With more than five entries the buttons sit in a horizontal scroller, each one a
			// fifth of the screen wide.
			if (menuCount > 5) {
				scrollView = new HorizontalScrollView(this);
				LinearLayout.LayoutParams lpScroll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				scrollView.setLayoutParams(lpScroll);
				scrollView.setBackgroundColor(Color.parseColor(getString(R.string.menu_tabcolor)));
				scrollView.setHorizontalScrollBarEnabled(false);

				popupContent.addView(scrollView);

				LinearLayout scrollMenuBar = new LinearLayout(this);
				LinearLayout.LayoutParams lpscrollMenuBar = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				scrollMenuBar.setLayoutParams(lpscrollMenuBar);
				scrollMenuBar.setBackgroundColor(Color.parseColor(getString(R.string.menu_tabcolor)));
				scrollView.addView(scrollMenuBar);

				vg_popup = scrollMenuBar;
			}

			vg_popup.setBackgroundColor(Color.parseColor(getString(R.string.menu_tabcolor)));

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Example: a 1080px-wide screen with 4 entries gives 270px, minus GetPx(2) to offset
			// the 1-unit margins set on the left and right below.
			int menu_width = (menuCount > 5) ? (dm.widthPixels / 5) : (dm.widthPixels / menuCount);
			menu_width -= Util.GetPx(this, 2);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(menu_width, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			lp.setMargins(Util.GetPx(this, 1), Util.GetPx(this, 1), Util.GetPx(this, 1), Util.GetPx(this, 1));

			for (int i = 0; i < menuCount; i++) {
				final Button bt1 = new Button(this);
				bt1.setLayoutParams(lp);
				bt1.setBackgroundResource(R.drawable.button_menu_border);
				vg_popup.addView(bt1);

				// Positions passed to configureButton are 1-based.
				configureButton(bt1, i + 1);
			}

			int menuWidth = dm.widthPixels;
			
			int menuHeight = Util.GetPx(this, 50);
			
			Util.PrintLogInfo("", "popupHeight: " + String.valueOf(menuHeight));
			
			// Created with the full screen width and a 50dp height, then switched to wrap-content
			// height; outside touches are allowed to dismiss it.
			this.popupWindow = new PopupWindow(popupContent, menuWidth, menuHeight, true);
			this.popupWindow.setOutsideTouchable(true);

			Drawable draDrawable = getResources().getDrawable(R.drawable.bg_navi_forpopup);
			this.popupWindow.setBackgroundDrawable(draDrawable);
			this.popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		} else {
			ViewGroup vg = menuBar;

			if (menuCount > 5) {
				scrollView = new HorizontalScrollView(this);
				LinearLayout.LayoutParams lpScroll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				scrollView.setLayoutParams(lpScroll);
				scrollView.setBackgroundColor(Color.parseColor(getString(R.string.menu_tabcolor)));
				scrollView.setHorizontalScrollBarEnabled(false);

				menuBar.addView(scrollView);
				LinearLayout scrollMenuBar = new LinearLayout(this);
				LinearLayout.LayoutParams lpscrollMenuBar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				scrollMenuBar.setLayoutParams(lpscrollMenuBar);
				scrollMenuBar.setBackgroundColor(Color.parseColor(getString(R.string.menu_tabcolor)));
				scrollView.addView(scrollMenuBar);

				vg = scrollMenuBar;
			}

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			int menu_width = (menuCount > 5) ? (dm.widthPixels / 5) : (dm.widthPixels / menuCount);
			menu_width -= Util.GetPx(this, 2);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(menu_width, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			lp.setMargins(Util.GetPx(this, 1), Util.GetPx(this, 1), Util.GetPx(this, 1), Util.GetPx(this, 1));

			for (int i = 0; i < menuCount; i++) {
				final Button bt1 = new Button(this);
				bt1.setLayoutParams(lp);
				bt1.setBackgroundResource(R.drawable.button_menu_border);
				vg.addView(bt1);

				configureButton(bt1, i + 1);
			}
		}

		// Fixed ids let the RelativeLayout rules below refer to the menu bar and the ad container.
		menuBar.setId(100001);
		if (!this.menuType.equals("none")) {
			rootLayout.addView(menuBar);
		}

		adContainer = new AdlibAdViewContainer(this, true);
		RelativeLayout.LayoutParams lp_ad = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The ad goes on the side opposite the line bar. In the other modes it goes opposite the
		// corner button's vertical side, so an arc position containing "top" puts the ad at the
		// bottom; popup mode with arc "none" puts it at the top.
		if (this.menuType.equals("none") && this.arcMenuPosition.equals("none")) {
			lp_ad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
		} else if (this.menuType.equals("line_top")) {
			lp_ad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
		} else if (this.menuType.equals("line_bottom")) {
			lp_ad.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
		} else {
			if (this.arcMenuPosition.indexOf("top") >= 0) {
				lp_ad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
			} else {
				lp_ad.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
			}
		}
		adContainer.setLayoutParams(lp_ad);
		adContainer.setId(100002);
		rootLayout.addView(adContainer);

		webContainer = new FrameLayout(this);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The web area is constrained between the menu bar and the ad, using the same case split
		// as the ad placement.
		if (this.menuType.equals("none") && this.arcMenuPosition.equals("none")) {
			lp2.addRule(RelativeLayout.ABOVE, adContainer.getId());
		} else if (this.menuType.equals("line_top")) {
			lp2.addRule(RelativeLayout.BELOW, menuBar.getId());
			lp2.addRule(RelativeLayout.ABOVE, adContainer.getId());
		} else if (this.menuType.equals("line_bottom")) {
			lp2.addRule(RelativeLayout.ABOVE, menuBar.getId());
			lp2.addRule(RelativeLayout.BELOW, adContainer.getId());
		} else {
			if (this.arcMenuPosition.indexOf("top") >= 0) {
				lp2.addRule(RelativeLayout.ABOVE, adContainer.getId());
			} else {
				lp2.addRule(RelativeLayout.BELOW, adContainer.getId());
			}
		}

		webView = new HTML5WebView(this);
		webView.SetParentLayout(webContainer);
		View webView_view = webView.getRootView();
		FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView_view.setLayoutParams(lp3);
		webContainer.addView(webView_view);
		webContainer.setLayoutParams(lp2);
		rootLayout.addView(webContainer);

		progressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp4.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
		lp4.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);

		progressBar.setLayoutParams(lp4);
		rootLayout.addView(progressBar);

		// The centered progress bar is handed to the web view.
		webView.SetProgressBar(this.progressBar);

		// Holds the transparent corner button; setWebView registers this layout for the context
		// menu, and ShowContextMenu opens that menu from it.
		arcMenuLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (this.menuType.equals("line_top")) {
			lp5.addRule(RelativeLayout.BELOW, menuBar.getId());
			lp5.addRule(RelativeLayout.ABOVE, adContainer.getId());
		} else if (this.menuType.equals("line_bottom")) {
			lp5.addRule(RelativeLayout.ABOVE, menuBar.getId());
			lp5.addRule(RelativeLayout.BELOW, adContainer.getId());
		} else {
			// In the line modes the corner layout sits between the bar and the ad; otherwise it is
			// pinned to the top only for the two "top" arc positions.
			if (!"arc_left_top".equals(this.arcMenuPosition) && !"arc_right_top".equals(this.arcMenuPosition)) {
				lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
			} else {
				lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
			}
		}

		if ("arc_left_top".equals(this.arcMenuPosition)) {
			lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
		} else if ("arc_right_top".equals(this.arcMenuPosition)) {
			lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
		} else if ("arc_right_bottom".equals(this.arcMenuPosition)) {
			lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
		} else if ("arc_left_bottom".equals(this.arcMenuPosition)) {
			lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
		}

		lp5.setMargins(Util.GetPx(this, 5), Util.GetPx(this, 5), Util.GetPx(this, 5), Util.GetPx(this, 5));
		arcMenuLayout.setLayoutParams(lp5);

		menuButton = new ImageView(this);
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if ("arc_left_top".equals(this.arcMenuPosition)) {
			lp6.gravity = Gravity.TOP;
		} else if ("arc_right_top".equals(this.arcMenuPosition)) {
			lp6.gravity = Gravity.TOP;
		} else if ("arc_right_bottom".equals(this.arcMenuPosition)) {
			lp6.gravity = Gravity.BOTTOM;
		} else if ("arc_left_bottom".equals(this.arcMenuPosition)) {
			lp6.gravity = Gravity.BOTTOM;
		}

		menuButton.setLayoutParams(lp6);
		// A transparent image, so the corner button is an invisible tap target.
		menuButton.setImageDrawable(getResources().getDrawable(R.drawable.bg_transparent));

		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowContextMenu();
			}
		});

		arcMenuLayout.addView(menuButton);
		rootLayout.addView(arcMenuLayout);

		if (this.arcMenuPosition.equals("none")) {
			arcMenuLayout.setVisibility(View.GONE);
		}

		setContentView(this.rootLayout);

		// Ads are hidden when the activity was started with ads set to "none"; otherwise the ad
		// config is set before the container is bound.
		if (!adsEnabled) {//광고사용하지 않음 
			this.adContainer.setVisibility(View.GONE);
        } else {
            this.initAds();
            bindAdsContainer(this.adContainer);
        }

		if (this.menuType.equals("popup")) {
			this.menuBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Indexes with position - 1. Keyword entries get their label from resources, and any other
	 * entry shows its raw text.
	 */
	private void configureButton(final Button button, final int position) {
		final String textColor = getString(R.string.menu_textcolor);
		final String backgroundColor = getString(R.string.menu_textbackcolor);

		if ("ib_option".equals(this.menuItems[position - 1])) {
			button.setText(getResources().getString(R.string.menu_btn_option));
		} else if ("ib_all".equals(this.menuItems[position - 1])) {
			button.setText(getResources().getString(R.string.menu_btn_all));
		} else if ("ib_finish".equals(this.menuItems[position - 1])) {
			button.setText(getResources().getString(R.string.menu_btn_finish));
		} else if ("ib_publisher".equals(this.menuItems[position - 1])) {
			button.setText(getResources().getString(R.string.menu_btn_publisher));
		} else if ("ib_home".equals(this.menuItems[position - 1])) {
			button.setText(getResources().getString(R.string.menu_btn_home));
		} else {
			button.setText(this.menuItems[position - 1]);
		}

		button.setTextColor(Color.parseColor(textColor));
		button.setBackgroundColor(Color.parseColor(backgroundColor));
		
		int menuEmptyIconId = getResources().getIdentifier("menu_empty", "drawable", getPackageName());
		if (hasMenuIcons) {
			if (this.menuIcons[position - 1] != null && !"".equals(this.menuIcons[position - 1])) {
				Resources res = getResources();
				// The icon drawable is looked up by position, not by the menuIcons value: the
				// third entry loads drawable "d3". menuIcons only decides whether to look it up at
				// all.
				int resId = res.getIdentifier("d" + String.valueOf(position), "drawable", getPackageName());
				
				//metrics를 이용한다. 
				Bitmap bitmap = Util.decodeSampledBitmapFromResource(res, resId, Util.GetPx(this, 48), Util.GetPx(this, 48));
				// The decoded bitmap is scaled to exactly 48dp square.
				bitmap = Bitmap.createScaledBitmap(bitmap, Util.GetPx(this, 48), Util.GetPx(this, 48), true);
				Drawable draImg = new BitmapDrawable(getResources(), bitmap);
				draImg.setBounds(0, 0, draImg.getIntrinsicWidth(), draImg.getIntrinsicHeight());
				button.setCompoundDrawables(null, draImg, null, null);
			} else {
				Drawable draImg = getResources().getDrawable(R.drawable.bg_navi_forpopup);
				draImg.setBounds(0, 0, draImg.getIntrinsicWidth(), draImg.getIntrinsicHeight());
				button.setCompoundDrawables(null, draImg, null, null);
			}
		} else {
			button.setHeight(Util.GetPx(this, 48));
			button.setCompoundDrawables(null, null, null, null);
		}
		
		// "ib_home" and custom entries fall through to loading menuUrls. In popup mode the popup
		// closes after any action.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("ib_option".equals(IbWebViewer.this.menuItems[position - 1])) {
					DisplayOption();
				} else if ("ib_all".equals(IbWebViewer.this.menuItems[position - 1])) {
					ShowContextMenu();
				} else if ("ib_finish".equals(IbWebViewer.this.menuItems[position - 1])) {
					showFinishConfirm();
				} else if ("ib_publisher".equals(IbWebViewer.this.menuItems[position - 1])) {
					alertDialog.Publisher();
				} else {
					LoadUrl(IbWebViewer.this.menuUrls[position - 1]);
				}

				if (menuType.equals("popup") && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}
	
	/**
	 * The first listener closes the activity; the second leaves the screen as it is.
	 */
	final void showFinishConfirm() {
		alertDialog.confirmFinish(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				return;
			}
		});
	}

	/**
	 * The spinners are preselected with the current indexes, and their listeners copy each
	 * selection into the pending fields, which take effect only when the dialog is confirmed.
	 */
	public void DisplayOption() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.option_layout, null);

		Spinner spMenuType = (Spinner) layout.findViewById(R.id.spMenuType);
		ArrayAdapter<CharSequence> adap = ArrayAdapter.createFromResource(this, R.array.menu_type, android.R.layout.simple_spinner_item);
		adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spMenuType.setAdapter(adap);
		spMenuType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				pendingMenuType = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spMenuType.setSelection(menuTypeIndex);

		Spinner spArcPosition = (Spinner) layout.findViewById(R.id.spArcPosition);
		ArrayAdapter<CharSequence> adap2 = ArrayAdapter.createFromResource(this, R.array.arc_position, android.R.layout.simple_spinner_item);
		adap2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spArcPosition.setAdapter(adap2);
		spArcPosition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				pendingArcPosition = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spArcPosition.setSelection(arcPositionIndex);

		dialog.setTitle(getResources().getString(R.string.menu_btn_option));
		dialog.setPositiveButton(getResources().getString(R.string.btn_confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Rejects menu type "none" together with arc "none", since then neither a
						// bar nor the corner button would be shown; the choice is dropped and a
						// toast explains why.
						if(pendingMenuType == 2 && pendingArcPosition == 4) {
							Util.showToast(IbWebViewer.this, getResources().getString(R.string.menu_option_alert));
							return;
						}
						
						menuTypeIndex = pendingMenuType;
						arcPositionIndex = pendingArcPosition;

						// These values are read back by GetMenuInfo and GetArcMenuInfo during the
						// rebuild.
						Util.SetSharedPreferences(IbWebViewer.this, "menu_type", menuTypeValues[menuTypeIndex]);
						Util.SetSharedPreferences(IbWebViewer.this, "menu_arc_position", arcPositionValues[arcPositionIndex]);

						dialog.dismiss();

						// Removes the old tree before setControl builds a new one. The rebuild
						// also reloads the first entry and schedules another log upload.
						ViewGroup vg = (ViewGroup) findViewById(android.R.id.content).getRootView();
						vg.removeView(rootLayout);
						setControl();
					}
				});

		dialog.setNegativeButton(getResources().getString(R.string.btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog dial = dialog.create();
		dial.setView(layout, 0, 0, 0, 0);
		dial.show();
	}

	/**
	 * Uses the saved preference, falling back to the resource default. arcPositionIndex is updated
	 * only when the value matches an entry in arcPositionValues.
	 */
	public String GetArcMenuInfo() {
		String info = Util.GetSharedPreferences(this, "menu_arc_position");
		if (info == null)
			info = getResources().getString(R.string.menu_arc_position);

		for (int i = 0; i < arcPositionValues.length; i++) {
			if (info.equals(arcPositionValues[i])) {
				arcPositionIndex = i;
			}
		}

		return info;
	}

	/**
	 * Same lookup for the menu type; a "popup" value matches no entry, so menuTypeIndex keeps its
	 * previous value.
	 */
	public String GetMenuInfo() {
		String info = Util.GetSharedPreferences(this, "menu_type");
		if (info == null)
			info = getResources().getString(R.string.menu_type);

		for (int i = 0; i < menuTypeValues.length; i++) {
			if (info.equals(menuTypeValues[i])) {
				menuTypeIndex = i;
			}
		}

		return info;
	}

	public void LoadUrl(String url) {
		if (url.indexOf("http://") < 0 && url.indexOf("https://") < 0)
			this.webView.loadUrl("http://" + url);
		else
			this.webView.loadUrl(url);
	}

	/**
	 * Popup mode shows the strip at the bottom of the screen; every other mode opens the context
	 * menu registered on arcMenuLayout.
	 */
	public void ShowContextMenu() {
		if (menuType.equals("popup")) {
			this.popupWindow.setAnimationStyle(R.style.MyDialogAnimation);
			this.popupWindow.showAtLocation(this.popupContent, Gravity.BOTTOM, 0, 0);

			if (this.scrollView != null) {
				// When the strip scrolls, it jumps to the far right at 100ms and then slides back
				// to the left at 500ms. For example, 1400px of content on a 1080px screen gives mx
				// = 320.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						DisplayMetrics dm = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(dm);
						int menu_width = dm.widthPixels;

						if ("init".equals(msg.obj)) {
							int mx = scrollView.getChildAt(0).getMeasuredWidth() - menu_width;
							scrollView.scrollTo(mx, 0);
						} else if ("run".equals(msg.obj)) {
							scrollView.smoothScrollTo(0, 0);
						}
					}
				};

				Message msg_init = Message.obtain();
				msg_init.obj = "init";
				handler.sendMessageDelayed(msg_init, 100);

				Message msg_run = Message.obtain();
				msg_run.obj = "run";
				handler.sendMessageDelayed(msg_run, 500);
			}
		} else {
			this.arcMenuLayout.showContextMenu();
		}
	}

	/**
	 * The first button sends the task to the background and closes the screen. The second calls
	 * setControl, whose setContentView replaces the current content.
	 */
	public void error() {
		alertDialog.error(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				moveTaskToBack(true);	
				finish();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				setControl();
			}
		});
	}

	/**
	 * Sets the platform binding and the key on the shared AdlibConfig instance; buildLayout calls
	 * this before bindAdsContainer.
	 */
	protected void initAds(){
        String adlibKey = "_ADLIBKEY_";

        if ("_ADLIBKEY_".equals(adlibKey)) {
            adlibKey = "ADLIB_KEY_PLACEHOLDER"; // adlib admin key 적용
        }
        
		// 네이버 광고 연결 
        AdlibConfig.getInstance().bindPlatform("NAVER", "jalvofen.daum.cafe.ads.SubAdlibAdViewNaverAdPost");
        
        // 시작 ADAM 설치되었는지 여부 
        if (!"_adam_".equals("_adam_")) {
            AdlibConfig.getInstance().bindPlatform("ADAM", "jalvofen.daum.cafe.ads.SubAdlibAdViewAdam");
        }
        
        // ADMOB 기본광고가 설치되었는지 여부 
        if (!"_admob_".equals("_admob_")) {
            AdlibConfig.getInstance().bindPlatform("ADMOB", "jalvofen.daum.cafe.ads.SubAdlibAdViewAdmob");
        }
        
        
        // INMOBI 기본광고가 설치되었는지 여부 
        if (!"_inmobi_".equals("_inmobi_")) {
            AdlibConfig.getInstance().bindPlatform("INMOBI", "jalvofen.daum.cafe.ads.SubAdlibAdViewInmobi");
        }
        
        AdlibConfig.getInstance().setAdlibKey(adlibKey);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stops the current page load, then matches the item title against the keyword labels. The
     * item id is the menuItems index assigned in onCreateContextMenu, so any unmatched title,
     * including Home, loads menuUrls at that index.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        this.webView.stopLoading();

        String title = item.getTitle().toString();
        int menuIndex = item.getItemId();

        if (getResources().getString(R.string.menu_btn_option).equals(title)) {
            DisplayOption();
        } else if (getResources().getString(R.string.menu_btn_all).equals(title)) {
            ShowContextMenu();
        } else if (getResources().getString(R.string.menu_btn_finish).equals(title)) {
            showFinishConfirm();
        } else if (getResources().getString(R.string.menu_btn_publisher).equals(title)) {
        	alertDialog.Publisher();
        } else {
            LoadUrl(this.menuUrls[menuIndex]);
        }

        return super.onContextItemSelected(item);
    }

    //광고관련 처리 (광고미사용, 광고사용 구분) 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Any other value, including a missing extra, enables ads.
        if ("none".equals(getIntent().getStringExtra("ads"))) {
        	this.adsEnabled = false; //광고사용하지 않음 
        } else {
        	this.adsEnabled = true; //광고사용 
        }

        // Must exist before setControl, which may post a Publisher dialog or a finish
        // confirmation.
        alertDialog = new MyAlertDialog(this);
        this.setControl();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Each item's id and order equal its menuItems index, which onContextItemSelected relies
        // on; "ib_all" entries are left out.
        menu.setHeaderTitle(getString(R.string.str_header));

        for (int i = 0; i < this.menuItems.length; i++) {
			if ("ib_option".equals(this.menuItems[i])) {
				menu.add(0, i, i, getResources().getString(R.string.menu_btn_option));
				continue;
			} 

			if ("ib_all".equals(this.menuItems[i]))
				continue;
			
			if ("ib_finish".equals(this.menuItems[i])) {
				menu.add(0, i, i, getResources().getString(R.string.menu_btn_finish));
				continue;
			} 

			if ("ib_publisher".equals(this.menuItems[i])) {
				menu.add(0, i, i, getResources().getString(R.string.menu_btn_publisher));
				continue;
			} 

			if ("ib_home".equals(this.menuItems[i])) {
				menu.add(0, i, i, getResources().getString(R.string.menu_btn_home));
				continue;
			} 

			menu.add(0, i, i, this.menuItems[i]);
		}

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = true;
        switch (keyCode) {
            // Back handling checks in order: close a full-screen custom view, then close extra
            // child windows, then go back in history, and otherwise ask to finish.
            case KeyEvent.KEYCODE_BACK:
                if (this.webView.mCustomView != null) {
                	this.webView.hideCustomView();
                } else if (this.webView.getViewCount() > 1) {
                	this.webView.clearPopup();                   
                } else if (this.webView.canGoBack()) {
                    if (this.menuType.equals("popup") && popupWindow.isShowing()) {
                        this.popupWindow.dismiss();
                    }
                    
                    this.webView.goBack();
                } else {
                    showFinishConfirm();
                }

                break;

            default:
            	result = super.onKeyDown(keyCode, event);
                break;
            }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Runs the first menu entry's action, mirroring the button dispatch.
            case R.id.bt1:
                if ("ib_option".equals(this.menuItems[0])) {
                	DisplayOption();
                } else if ("ib_all".equals(this.menuItems[0])) {
                	ShowContextMenu();
                } else if ("ib_finish".equals(this.menuItems[0])) {
                	showFinishConfirm();
                } else if ("ib_publisher".equals(this.menuItems[0])) {
                	alertDialog.Publisher();
                } else
                    LoadUrl(this.menuUrls[0]);
                break;

            case R.id.back:
                // With no history, Back asks to finish instead of navigating.
                if (!this.webView.canGoBack()) {
                    showFinishConfirm();
                    return false;
                }
                this.webView.goBack();
                break;

            case R.id.forward:
                this.webView.goForward();
                break;

            case R.id.reload:
                this.webView.reload();
                break;

            case R.id.finish:
                showFinishConfirm();
                break;

            case R.id.menu_all:
                ShowContextMenu();
                break;
        }

        return false;
    }

    /**
     * Order matters: buildLayout must create the webView and the menu arrays before setWebView and
     * the first-entry check use them.
     */
    public void setControl() {
    	buildLayout();
    	setWebView();
        
        if (!("ib_all".equals(this.menuItems[0]) || "ib_option".equals(this.menuItems[0]) 
        		|| "ib_finish".equals(this.menuItems[0]) || "ib_publisher".equals(this.menuItems[0]) ) ) {
			// A first entry that is a URL entry, including "ib_home", loads directly. A keyword
			// first entry shows a blank page and runs its action 300ms later; "ib_all" falls to
			// ShowContextMenu.
			LoadUrl(this.menuUrls[0]);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if ("ib_option".equals(IbWebViewer.this.menuItems[0])) {
						DisplayOption();
					} else if ("ib_finish".equals(IbWebViewer.this.menuItems[0])) {
						showFinishConfirm();
					} else if ("ib_publisher".equals(IbWebViewer.this.menuItems[0])) {
						alertDialog.Publisher();
					} else {
						ShowContextMenu();
					}
				}
			}, 300);

			this.webView.loadUrl("about:blank");
		}
        
        // Math.random() * 10 truncates to 0..9, and adding 5 gives a delay of 5 to 14 seconds;
        // each setControl call schedules another upload.
        delayMillis = (((int)(Math.random() * 10)) + 5) * 1000;
		Util.PrintLogInfo("", "delayTime: " + String.valueOf(delayMillis));
        this.scheduleLogUpload();
    }
    
    public void setWebView() {
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setSupportZoom(true);

		// The initial_scale resource must parse as an integer, or this throws
		// NumberFormatException.
		webView.setInitialScale(Integer.parseInt(getString(R.string.initial_scale)));
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		
		// The file name comes from the URL's last path segment, is overridden by a
		// Content-Disposition filename when one exists, and is reduced to its last path component.
		// When that is still null it falls back to the platform's guess; the MIME type comes from
		// the extension.
		webView.setDownloadListener(new DownloadListener() {
		     @Override
		     public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		    	 //file download 
		    	 MimeTypeMap mtMap = MimeTypeMap.getSingleton();
		    	 DownloadManager dlManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		    	 
		    	 Uri linkUri = Uri.parse(url);		         
		    	 String fileName = linkUri.getLastPathSegment();
				
		    	 // Case-insensitive search for the last "filename=" in the header; when present,
		    	 // the text after it, without quotes, replaces the URL's last path segment as the name.
		    	 int dispositionIndex = contentDisposition.toLowerCase().lastIndexOf("filename=");
				 if (dispositionIndex >= 0)  {
					 // 9 is the length of "filename=". For 'attachment; filename="a.pdf"; size=10'
					 // the text is cut at the last ';' and the quotes are removed, giving a.pdf;
					 // the original casing is kept because only the search used the lowercased
					 // copy.
					 fileName = contentDisposition.substring(dispositionIndex + 9);
					 int semiIndex = fileName.lastIndexOf(";");
					 if (semiIndex > 0) {
						 fileName = fileName.substring(0, semiIndex);
					 }
					 fileName = fileName.replace("\"", "");
				 } 

				// Strips any directory part the header carried, so "x/y/a.pdf" becomes "a.pdf".
				fileName = lastPathComponent(fileName);
				// Neither the URL nor the header names the file: the platform's guess from the URL and type.
				if (fileName == null)
					fileName = URLUtil.guessFileName(url, null, mimeType);

				// Takes the text after the last dot and lowercases it, so "Report.PDF" gives
				// "pdf"; a name with no dot yields the whole name.
				String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
				String mimeType1 = mtMap.getMimeTypeFromExtension(extension);
		         
		    	 DownloadManager.Request request = new DownloadManager.Request(linkUri);
		    	 request.setTitle(fileName);
		         request.setDescription(url);
		         request.setMimeType(mimeType1);
		         request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		         
		         // The public Downloads directory is created before the request is enqueued.
		         Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
		         dlManager.enqueue(request);
		     }		 
		});


        // In popup mode a long press on the corner button also opens the strip.
        if (this.menuType.equals("popup")) {
			menuButton.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					ShowContextMenu();
					return true;
				}
			});
		}

		// Without this registration, the showContextMenu calls on arcMenuLayout would never reach
		// onCreateContextMenu.
		registerForContextMenu(arcMenuLayout);
	}

	/**
	 * A null name stays null. Everything after the last '/' or '\' is returned, so "dir\a.txt"
	 * gives "a.txt", and a name with no separator comes back whole because index -1 + 1 is 0.
	 */
	private static String lastPathComponent(String name) {
		if (name == null)
			return null;
		int sepIndex = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(sepIndex + 1);
	}

}
