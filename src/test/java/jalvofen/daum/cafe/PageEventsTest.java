/*
 * Tests, under Robolectric, how the viewer reacts to the events its web view's chrome client
 * receives: loading progress, page titles, page alerts and confirms, geolocation prompts, popup
 * windows and full-screen video. setUp builds a viewer and its HTML5WebView through
 * IbWebViewerTest and takes the chrome client that web view registered, so each test calls that
 * client directly and then checks the viewer's views, toasts and dialogs. The two static helpers
 * build the Message and JsResult objects the platform would normally pass in.
 */
package jalvofen.daum.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jalvofen.daum.cafe.html5.HTML5WebView;

@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {

	IbWebViewer viewer;
	HTML5WebView web;
	WebChromeClient chrome;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		viewer = IbWebViewerTest.viewer();
		web = IbWebViewerTest.web(viewer);
		// The client is read from the Robolectric shadow, so it is the one the viewer installed on
		// the web view, not a new instance.
		chrome = shadowOf(web).getWebChromeClient();
	}

	/** The message a page's window.open hands the client, with the transport for the new view. */
	static Message windowMessage(WebView web) {
		// The handler is bound to the main looper, so whatever sending this message triggers runs
		// only once the test idles that looper, which is why popupWindowsOpenAndClose idles after
		// onCreateWindow.
		return Message.obtain(new Handler(Looper.getMainLooper()), 0, web.new WebViewTransport());
	}

	/** A JsResult that records a confirmed page dialog as 1. */
	static JsResult jsResult(List<Integer> answers) {
		// getResult() is true only for a confirmed dialog, so each answer adds 1 for a confirm and
		// 0 otherwise.
		return new JsResult(result -> answers.add(result.getResult() ? 1 : 0));
	}

	@Test
	public void pageEventsReachTheViewer() {
		// The first ProgressBar under the viewer's root layout is the one the client drives: below
		// 100 it is shown, at 100 it is set to GONE.
		ProgressBar progress = Host.views(viewer.rootLayout, ProgressBar.class).get(0);
		chrome.onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());

		chrome.onReceivedTitle(web, "Cafe notices");
		assertEquals("Cafe notices", viewer.getTitle().toString());

		List<Integer> answers = new ArrayList<Integer>();
		// The alert becomes a toast and is confirmed at once, and the confirm is answered by the
		// dialog's positive button, so both add 1 and the list reads [1, 1].
		chrome.onJsAlert(web, IbWebViewerTest.HOME, "Saved", jsResult(answers));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		chrome.onJsConfirm(web, IbWebViewerTest.HOME, "Delete the post?", jsResult(answers));
		IbWebViewerTest.press(IbWebViewerTest.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(1, 1), answers);
		// back or an outside touch cancels the page's confirm
		JsResult dismissed = jsResult(answers);
		chrome.onJsConfirm(web, IbWebViewerTest.HOME, "Delete the post?", dismissed);
		// Dialog.cancel delivers its cancel message through the main looper, so the cancel
		// listener, and with it the JsResult cancel, runs only after the idle.
		IbWebViewerTest.dialog().cancel();
		IbWebViewerTest.idle();
		assertTrue(shadowOf(dismissed).wasCancelled());
		JsResult installPrompt = jsResult(answers);
		// This one confirm text is cancelled at once without a dialog, so dialog() then gives
		// null.
		chrome.onJsConfirm(web, IbWebViewerTest.HOME, "최신 tv팟앱을 설치하면\nHD 화질로 재생이 가능합니다.\n다운로드 하시겠습니까?", installPrompt);
		assertTrue(shadowOf(installPrompt).wasCancelled());
		assertNull(IbWebViewerTest.dialog());

		List<String> geolocation = new ArrayList<String>();
		// The callback records origin, allow and retain; the positive button grants this origin
		// without retaining it, giving "… true false".
		chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1:18734", (origin, allow, retain) -> geolocation.add(origin + " " + allow + " " + retain));
		IbWebViewerTest.press(IbWebViewerTest.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("http://127.0.0.1:18734 true false"), geolocation);

		// Both hooks return a value, so the platform gets a poster and a loading view from the
		// viewer.
		assertNotNull(chrome.getDefaultVideoPoster());
		assertNotNull(chrome.getVideoLoadingProgressView());
	}

	@Test
	public void popupWindowsOpenAndClose() {
		// the main page closing its own window leaves the viewer as it is
		chrome.onCloseWindow(web);
		assertEquals(1, web.getViewCount());
		assertEquals(View.VISIBLE, web.getLayout().getVisibility());
		// onCreateWindow returns true to take the popup; after the idle the new view is added
		// (count 1 to 2) and the main layout is hidden. The later onCloseWindow with the main view
		// then closes that popup (count 2 to 1) and shows the layout again, while the earlier call
		// with no popup changed nothing.
		assertTrue(chrome.onCreateWindow(web, false, true, windowMessage(web)));
		IbWebViewerTest.idle();
		assertEquals(2, web.getViewCount());
		assertEquals(View.GONE, web.getLayout().getVisibility());
		chrome.onCloseWindow(web);
		assertEquals(1, web.getViewCount());
		assertEquals(View.VISIBLE, web.getLayout().getVisibility());
	}

	@Test
	public void fullScreenVideoIsShownOnlyAfterLoadingAndHiddenOnRequest() {
		View video = new View(viewer);
		List<String> hidden = new ArrayList<String>();
		chrome.onShowCustomView(video, () -> hidden.add("first"));
		// While the page is still loading the view is not kept and a toast asks to wait; the
		// callback given with it is never called, as the final list shows.
		assertNull(web.mCustomView);
		assertEquals("Loading. Please wait", ShadowToast.getTextOfLatestToast());

		// Once progress reaches 100 the view is kept as mCustomView and the web view is hidden.
		chrome.onProgressChanged(web, 100);
		chrome.onShowCustomView(video, () -> hidden.add("first"));
		assertSame(video, web.mCustomView);
		assertEquals(View.GONE, web.getVisibility());
		// A second view while one is showing gets its own callback at once, giving ["second"]; the
		// first view's callback is held until hideCustomView adds "first".
		chrome.onShowCustomView(new View(viewer), () -> hidden.add("second"));
		assertEquals(List.of("second"), hidden);

		web.hideCustomView();
		assertFalse(web.inCustomView());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(List.of("second", "first"), hidden);
	}
}
