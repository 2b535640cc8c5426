/*
 * Delivers the monitor's latest orientation to an ad web view's controller when its orientation
 * properties allow change; views that are not AdWebView are skipped and any exception is
 * swallowed.
 */
package net.daum.adam.publisher.impl.webview;

import android.view.View;

/**
 * 방향 변경 후 광고 뷰의 컨트롤러에 변경된 방향을 전달한다.
 *
 * @see OrientationMonitor
 */
@SuppressWarnings("deprecation")
class OrientationUpdater implements Runnable {

	final OrientationMonitor monitor;
	final View view;

	OrientationUpdater(OrientationMonitor monitor, View view) {
		this.monitor = monitor;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			if(this.view instanceof AdWebView && ((AdWebView)view).getViewController().getOrientationProperties().isOrientationChangeAllowed()) {
				((AdWebView)view).getViewController().fireOrientationChangeEvent(this.monitor.lastOrientation);
			}
		} catch(Exception e) {
			// Pass
		}
	}
}
