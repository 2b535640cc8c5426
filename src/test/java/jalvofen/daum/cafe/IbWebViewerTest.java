/*
 * Drives IbWebViewer inside Robolectric and checks its menu bar, popup and full menus, option and
 * publisher dialogs, back-key order, error recovery, file chooser, downloads, the running-log
 * exchange with a local server, and the ad container. Each test builds a fresh viewer, usually
 * with the extra ads=none, and runs queued main-looper work through idle. It then reads results
 * from shadows: the last URL the web view loaded, the latest dialog, toasts and started intents.
 * Settings come from the app's resources unless a test writes preferences first or builds
 * Host.ViewerWith with Host.settings entries.
 */
package jalvofen.daum.cafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import jalvofen.daum.cafe.html5.HTML5WebView;
import jalvofen.daum.cafe.util.Util;

@RunWith(RobolectricTestRunner.class)
public class IbWebViewerTest {

	/**
	 * Both URLs point at the port Host.logServer binds; the shadow web view only records the URL
	 * it is asked to load, so no page is fetched.
	 */
	static final String HOME = "http://127.0.0.1:18734/home", NOTICE = "http://127.0.0.1:18734/notice";

	@Before
	public void setUp() throws Exception {
		// Robolectric's package carries no signature until Host adds one, so this runs before any
		// viewer is built.
		Host.signPackage();
		// settings is static, so a value put by one test would otherwise reach the next.
		Host.settings.clear();
		// AsyncTask work then runs inline on the thread that starts it and finishes before execute
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static IbWebViewer viewer() {
		// The ads=none extra keeps the ad container hidden; the last test builds without it to see
		// the container shown.
		return Robolectric.buildActivity(IbWebViewer.class, new Intent().putExtra("ads", "none")).setup().get();
	}

	static void idle() {
		// idle runs only tasks that are already due; tests that wait on delayed work advance the
		// clock with idleFor instead.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static HTML5WebView web(Activity activity) {
		// The first HTML5WebView in layout order is taken as the page; rebuilding the screen
		// replaces it, so callers look it up again each time.
		return Host.views(activity.getWindow().getDecorView(), HTML5WebView.class).get(0);
	}

	static String loaded(Activity activity) {
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	static void click(Activity activity, String button) {
		// Idling after the click lets the click's posted work run before the caller checks the
		// result.
		Host.button(activity.getWindow().getDecorView(), button).performClick();
		idle();
	}

	static AlertDialog dialog() {
		// Idling first lets a posted show run; a dismissed dialog reads as null, so an absent
		// dialog and a closed one look the same.
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	/** The titles listed by the full menu, a context menu shown as a list dialog. */
	static List<String> fullMenu(AlertDialog dialog) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = dialog.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each adapter item is cast to MenuItem, so this only fits a list built from menu
			// items.
			titles.add(((MenuItem) adapter.getItem(i)).getTitle().toString());
		}
		return titles;
	}

	static int rule(View view, int verb) {
		// getRule returns RelativeLayout.TRUE when the verb is set and 0 when it is not.
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb);
	}

	@Test
	public void viewerBuildsItsMenuFromTheSettingsAndLoadsTheFirstItem() {
		IbWebViewer viewer = viewer();
		// View 100001 is the menu bar, which the default settings place at the bottom.
		View bar = viewer.findViewById(100001);
		assertEquals(RelativeLayout.TRUE, rule(bar, RelativeLayout.ALIGN_PARENT_BOTTOM));
		List<String> labels = new ArrayList<String>();
		// Button extends TextView, so every labelled item in the bar is collected, in layout
		// order.
		for (TextView button : Host.views(bar, TextView.class)) {
			labels.add(button.getText().toString());
		}
		assertEquals(List.of("Home", "Notice", "All", "Option", "Publisher", "Exit"), labels);
		// View 100002 holds the ads and stays gone because the viewer was started with ads=none.
		assertEquals(View.GONE, viewer.findViewById(100002).getVisibility());
		// six items, two URLs: the rest are empty
		assertEquals(List.of("127.0.0.1:18734/home", NOTICE, "", "", "", ""), List.of(viewer.menuUrls));
		// "127.0.0.1:18734/home" gets http://
		assertEquals(HOME, loaded(viewer));
		// a password typed into a page is not kept in the web view's database
		assertFalse(web(viewer).getSettings().getSavePassword());
	}

	@Test
	public void savedMenuChoiceWinsOverTheSettings() {
		// Preferences written before the activity is built take effect on creation: line_top moves
		// the bar to the top, and arc position none hides the arc button.
		Util.SetSharedPreferences(RuntimeEnvironment.getApplication(), "menu_type", "line_top");
		Util.SetSharedPreferences(RuntimeEnvironment.getApplication(), "menu_arc_position", "none");
		IbWebViewer viewer = viewer();
		assertEquals(RelativeLayout.TRUE, rule(viewer.findViewById(100001), RelativeLayout.ALIGN_PARENT_TOP));
		// The first ImageView under rootLayout is the arc button, and it is the button's parent
		// that turns gone.
		assertEquals(View.GONE, ((View) Host.views(viewer.rootLayout, android.widget.ImageView.class).get(0).getParent()).getVisibility());
	}

	@Test
	public void builtInFirstItemRunsItsActionOverABlankPage() {
		// menu_items is replaced so that a built-in action comes first; only Host.ViewerWith
		// consults Host.settings, which is why it is built instead of IbWebViewer.
		Host.settings.put(R.string.menu_items, "ib_publisher,Notice");
		IbWebViewer viewer = Robolectric.buildActivity(Host.ViewerWith.class, new Intent().putExtra("ads", "none")).setup().get();
		// A built-in first item has no page, so about:blank is loaded under it.
		assertEquals("about:blank", loaded(viewer));
		// The Publisher dialog is checked only after the looper has advanced 300 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("Publisher", title(dialog()));
	}

	@Test
	public void menuButtonsRunTheirActions() {
		IbWebViewer viewer = viewer();
		// Notice is clicked before Home so that each click must change the loaded URL.
		click(viewer, "Notice");
		assertEquals(NOTICE, loaded(viewer));
		click(viewer, "Home");
		assertEquals(HOME, loaded(viewer));
		click(viewer, "Option");
		assertEquals("Option", title(dialog()));
		click(viewer, "Publisher");
		assertEquals("Publisher", title(dialog()));
		click(viewer, "All");
		// All opens the full menu, whose dialog is titled Menu.
		assertEquals("Menu", title(dialog()));
		click(viewer, "Exit");
		AlertDialog quit = dialog();
		assertEquals("Quit the app?", shadowOf(quit).getMessage().toString());
		// On this dialog the positive button keeps the app running and the negative one quits, as
		// the two presses show.
		press(quit, DialogInterface.BUTTON_POSITIVE);
		assertFalse(viewer.isFinishing());
		click(viewer, "Exit");
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void popupMenuOpensFromTheArcButtonAndClosesAfterAButton() {
		// With menu_type set to popup, the bar is hidden and its buttons live in a PopupWindow
		// that the arc button opens.
		Util.SetSharedPreferences(RuntimeEnvironment.getApplication(), "menu_type", "popup");
		IbWebViewer viewer = viewer();
		assertEquals(View.GONE, viewer.findViewById(100001).getVisibility());
		assertFalse(viewer.popupWindow.isShowing());
		Host.views(viewer.rootLayout, android.widget.ImageView.class).get(0).performClick();
		assertTrue(viewer.popupWindow.isShowing());
		// Pressing a popup button runs its action and dismisses the window.
		Host.button(viewer.popupWindow.getContentView(), "Notice").performClick();
		assertEquals(NOTICE, loaded(viewer));
		assertFalse(viewer.popupWindow.isShowing());
	}

	@Test
	public void arcButtonOpensTheFullMenuWhoseItemsRunTheirActions() {
		IbWebViewer viewer = viewer();
		// Under the default settings the arc button opens the full menu as a list dialog.
		Host.views(viewer.rootLayout, android.widget.ImageView.class).get(0).performClick();
		AlertDialog menu = dialog();
		// Unlike the bar, the list leaves out All, the entry that opens this same list.
		assertEquals(List.of("Home", "Notice", "Option", "Publisher", "Exit"), fullMenu(menu));
		// Item 1 is Notice, so the click loads NOTICE.
		shadowOf(menu).clickOnItem(1);
		idle();
		assertEquals(NOTICE, loaded(viewer));
		// ShowContextMenu reopens the same list, whose item 3 is Publisher.
		viewer.ShowContextMenu();
		shadowOf(dialog()).clickOnItem(3);
		assertEquals("Publisher", title(dialog()));
	}

	static void choose(AlertDialog options, int menuType, int arcPosition) {
		((Spinner) options.findViewById(R.id.spMenuType)).setSelection(menuType);
		((Spinner) options.findViewById(R.id.spArcPosition)).setSelection(arcPosition);
		// Posted selection work runs before the positive button saves the choice.
		idle();
		press(options, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void optionDialogSavesTheChoiceAndRebuildsTheScreen() {
		IbWebViewer viewer = viewer();
		viewer.DisplayOption();
		AlertDialog options = dialog();
		// With the default settings the dialog opens on menu type position 1 and arc position 2.
		assertEquals(1, ((Spinner) options.findViewById(R.id.spMenuType)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) options.findViewById(R.id.spArcPosition)).getSelectedItemPosition());
		// Positions 0 and 0 save line_top and arc_left_top.
		choose(options, 0, 0);
		assertEquals("line_top", Util.GetSharedPreferences(viewer, "menu_type"));
		assertEquals("arc_left_top", Util.GetSharedPreferences(viewer, "menu_arc_position"));
		// Saving rebuilds the screen at once, so the bar already sits at the top.
		assertEquals(RelativeLayout.TRUE, rule(viewer.findViewById(100001), RelativeLayout.ALIGN_PARENT_TOP));
	}

	@Test
	public void optionDialogRefusesNoMenuAndNoArcButton() {
		IbWebViewer viewer = viewer();
		viewer.DisplayOption();
		// Positions 2 and 4 choose none for both, which the dialog refuses with a toast.
		choose(dialog(), 2, 4);
		assertEquals("Menu type and arc position can't both be none.", ShadowToast.getTextOfLatestToast());
		// The refusal saves nothing and leaves the bottom bar in place.
		assertNull(Util.GetSharedPreferences(viewer, "menu_type"));
		assertEquals(RelativeLayout.TRUE, rule(viewer.findViewById(100001), RelativeLayout.ALIGN_PARENT_BOTTOM));
	}

	@Test
	public void publisherDialogHidesTheRowOfAnEmptySetting() {
		// The publisher fields come from string settings, and a row whose setting is empty is
		// hidden.
		viewer().alertDialog.Publisher();
		AlertDialog publisher = dialog();
		assertEquals("Jalvofen", ((TextView) publisher.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("Jalvofen Co.", ((TextView) publisher.findViewById(R.id.txt_name_e)).getText().toString());
		assertEquals("Seoul, Korea", ((TextView) publisher.findViewById(R.id.txt_address)).getText().toString());
		// publisher_ceo is empty
		assertEquals(View.GONE, publisher.findViewById(R.id.layout_name_e).getVisibility());
		// Every other row stays visible.
		for (int row : new int[] { R.id.layout_publisher, R.id.layout_name, R.id.layout_ceo, R.id.layout_license, R.id.layout_address }) {
			assertEquals(View.VISIBLE, publisher.findViewById(row).getVisibility());
		}
	}

	@Test
	public void optionsMenuItemsRunTheirActions() {
		IbWebViewer viewer = viewer();
		RoboMenu menu = new RoboMenu(viewer);
		// onCreateOptionsMenu fills the options menu with six items.
		viewer.onCreateOptionsMenu(menu);
		assertEquals(6, menu.size());
		// Moving to Notice first makes the bt1 check meaningful, since bt1 must then load HOME
		// again.
		click(viewer, "Notice");
		shadowOf(viewer).clickMenuItem(R.id.bt1);
		assertEquals(HOME, loaded(viewer));
		shadowOf(viewer).clickMenuItem(R.id.reload);
		// Reload reaches the web view exactly once.
		assertEquals(1, shadowOf(web(viewer)).getReloadInvocations());
		// Two history entries give back and forward something to act on.
		shadowOf(web(viewer)).pushEntryToHistory(HOME);
		shadowOf(web(viewer)).pushEntryToHistory(NOTICE);
		shadowOf(viewer).clickMenuItem(R.id.back);
		assertEquals(1, shadowOf(web(viewer)).getGoBackInvocations());
		shadowOf(viewer).clickMenuItem(R.id.forward);
		assertEquals(1, shadowOf(web(viewer)).getGoForwardInvocations());
		// With no history left, back offers to quit instead of going back.
		shadowOf(web(viewer)).setCanGoBack(false);
		shadowOf(viewer).clickMenuItem(R.id.back);
		assertEquals("Quit the app?", shadowOf(dialog()).getMessage().toString());
		shadowOf(viewer).clickMenuItem(R.id.menu_all);
		assertEquals("Menu", title(dialog()));
		shadowOf(viewer).clickMenuItem(R.id.finish);
		// finish asks as well, and its negative button closes the viewer.
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void backKeyClosesVideoThenPopupThenGoesBackThenAsksToQuit() {
		IbWebViewer viewer = viewer();
		HTML5WebView web = web(viewer);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// Progress 100, a custom view, a popup window and history build the four layers that back
		// unwinds in order.
		chrome.onProgressChanged(web, 100);
		chrome.onShowCustomView(new View(viewer), () -> { });
		chrome.onCreateWindow(web, false, true, PageEventsTest.windowMessage(web));
		shadowOf(web).setCanGoBack(true);

		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first back closes the custom view and leaves the popup, so the web view still counts
		// two views.
		assertNull(web.mCustomView);
		assertEquals(2, web.getViewCount());
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, web.getViewCount());
		// The second back closes the popup without going back in history.
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Only with the popup gone does back go to the previous page.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		// With no history, back asks to quit.
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("Quit the app?", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void pageLoadErrorOffersToRebuildOrQuit() {
		IbWebViewer viewer = viewer();
		HTML5WebView first = web(viewer);
		// A load error reported through the web view's client opens the Error dialog.
		shadowOf(first).getWebViewClient().onReceivedError(first, -2, "host lookup", HOME);
		AlertDialog error = dialog();
		assertEquals("Error", title(error));
		// Positive rebuilds the screen: a new HTML5WebView replaces the first and loads HOME
		// again.
		press(error, DialogInterface.BUTTON_POSITIVE);
		assertTrue(first != web(viewer));
		assertEquals(HOME, loaded(viewer));
		shadowOf(web(viewer)).getWebViewClient().onReceivedError(web(viewer), -2, "host lookup", HOME);
		// Negative on the next error quits.
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void fileChooserHandsTheChosenFileOrNoneToThePage() {
		IbWebViewer viewer = viewer();
		HTML5WebView web = web(viewer);
		List<Uri[]> received = new ArrayList<Uri[]>();
		Uri file = Uri.parse("content://media/external/file/7"), other = Uri.parse("content://media/external/file/8");
		// Runs three rounds: a chosen file, a second file, then a cancel with no data.
		// onShowFileChooser must accept each time, and each round must leave mUploadMessage null.
		for (Intent data : new Intent[] { new Intent().setData(file), new Intent().setData(other), null }) {
			assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, received::add, null));
			org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(viewer).getNextStartedActivityForResult();
			// The picker is started for a result with request code 10, wrapped in a chooser
			// intent.
			assertEquals(10, picker.requestCode);
			assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
			// A null data intent is returned as a cancel.
			shadowOf(viewer).receiveResult(picker.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
			assertNull(web.mUploadMessage);
		}
		assertArrayEquals(new Uri[] { file }, received.get(0));
		assertArrayEquals(new Uri[] { other }, received.get(1));
		// A cancel hands the page null, not an empty array.
		assertNull(received.get(2));
	}

	@Test
	public void downloadsAreQueuedUnderTheirNameAndAFinishedOneOpensTheList() {
		IbWebViewer viewer = viewer();
		DownloadListener listener = shadowOf(web(viewer)).getDownloadListener();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE));
		// Each case pairs a Content-Disposition header with the expected title. filename is
		// matched without regard to case and read up to the next semicolon, with path parts and
		// quotes dropped. An empty header falls back to the URL's last segment, a.zip.
		String[][] cases = { { "attachment; filename=report.pdf; size=10", "report.pdf" },
				{ "attachment; FileName=../x/b.txt", "b.txt" }, { "", "a.zip" }, { "attachment; filename=\"c d.pdf\"", "c d.pdf" } };
		for (int i = 0; i < cases.length; i++) {
			listener.onDownloadStart("http://127.0.0.1:18734/files/a.zip", "ua", cases[i][0], "application/octet-stream", 10);
			// Each call queues exactly one request, so the count grows by one per case.
			assertEquals(i + 1, downloads.getRequestCount());
			assertEquals(cases[i][1], shadowOf(downloads.getRequest(i)).getTitle().toString());
		}
		// neither the URL nor the header names the file
		listener.onDownloadStart("http://127.0.0.1:18734/", "ua", "", "application/octet-stream", 10);
		assertEquals("downloadfile.bin", shadowOf(downloads.getRequest(cases.length)).getTitle().toString());
		// A completion broadcast makes the viewer open the system downloads list.
		viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		idle();
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(viewer).getNextStartedActivity().getAction());
	}

	@Test
	public void runningLogStopShowsTheLogoutMessageWhoseButtonClosesTheViewer() throws Exception {
		List<String> posts = new CopyOnWriteArrayList<String>();
		// The reply reports success and asks the app to stop.
		HttpServer server = Host.logServer("{\"success\":\"complete\",\"stop\":\"Y\"}", posts);
		try {
			IbWebViewer viewer = viewer();
			// Nothing is posted in the first 4 s of looper time; by 14 s the first post has gone
			// to /log, naming the package in both name fields.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertTrue(posts.isEmpty());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertTrue(posts.get(0), posts.get(0).startsWith("/log log_original_name=jalvofen.daum.cafe&log_eng_name=jalvofen.daum.cafe"));
			AlertDialog logout = dialog();
			assertEquals("This app has been stopped by its publisher.", shadowOf(logout).getMessage().toString());
			// The logout dialog's negative button closes the viewer.
			press(logout, DialogInterface.BUTTON_NEGATIVE);
			assertTrue(viewer.isFinishing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void runningLogOtherRepliesShowNothing() throws Exception {
		// None of these stops the app: an error field beside stop Y, no stop field, stop N, plain
		// text, and no reply at all with the device offline.
		String[] replies = { "{\"error\":\"no such app\",\"success\":\"complete\",\"stop\":\"Y\"}",
				"{\"success\":\"complete\"}", "{\"success\":\"complete\",\"stop\":\"N\"}", "stop Y", null };
		for (String reply : replies) {
			List<String> posts = new CopyOnWriteArrayList<String>();
			// String.valueOf on the null case serves the text null, but that round is offline, so
			// nothing should be posted.
			HttpServer server = Host.logServer(String.valueOf(reply), posts);
			try {
				// Dialogs from earlier rounds are cleared so that dialog() sees only this round's.
				ShadowAlertDialog.reset();
				if (reply == null) {
					Host.goOffline();
				}
				IbWebViewer viewer = viewer();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
				// The reply is the assertion message, naming the failing case; offline means no
				// post, and otherwise exactly one within 15 s.
				assertEquals(reply, reply == null ? 0 : 1, posts.size());
				assertNull(reply, dialog());
				assertFalse(reply, viewer.isFinishing());
			} finally {
				// Stopping with no delay frees port 18734 for the next round's server.
				server.stop(0);
			}
		}
	}

	@Test
	public void startedWithAdsTheViewerBindsItsAdContainer() {
		// Without the ads extra the container is shown, and its first text names the ad network.
		IbWebViewer viewer = Robolectric.buildActivity(IbWebViewer.class).setup().get();
		View ads = viewer.findViewById(100002);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertEquals("Ad: NAVER", Host.views(ads, TextView.class).get(0).getText().toString());
	}
}
