/*
 * Keeps one process-wide orientation listener that watches device rotation and, when the display
 * rotation changes, relayouts every registered view and schedules an OrientationUpdater for each
 * after 300 ms. Views join with addView and leave with removeView; the listener is enabled on the
 * first registration and disabled when the list empties. lastOrientation is shared with
 * OrientationUpdater, which reads it when it runs.
 */
package net.daum.adam.publisher.impl.webview;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * - 띄워진 광고의 변경된 사이즈를 얻기 위한 OrientationEventListener
 */
@SuppressWarnings("deprecation")
final class OrientationMonitor extends OrientationEventListener {

	final static String TAG = OrientationMonitor.class.getSimpleName();

	private final List<View> views;
	private final Display display;

	private static OrientationMonitor instance = null;
	int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

	private OrientationMonitor(Context context) {
		super(context);
		super.enable();
		display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		views = new ArrayList<View>();
	}

	/**
	 * The first caller's context builds the single instance; contexts passed later are ignored.
	 */
	public static OrientationMonitor getInstance(Context context) {
		if(instance == null) {
			instance = new OrientationMonitor(context);
		}

		return instance;
	}

	public void disableAll() {
		super.disable();
		if(!views.isEmpty()) {
			// removeView가 목록을 변경하므로 복사본을 순회한다
			for(View view : new ArrayList<View>(views)) {
				removeView(view);
			}
		}
	}

	public synchronized void addView(View view) {
		// Duplicates are ignored, so one removeView call fully unregisters a view.
		if(views.isEmpty()) {
			super.enable();
		}
		if(!views.contains(view)) {
			views.add(view);
		}
	}

	public synchronized void removeView(View view) {
		views.remove(view);
		if(views.isEmpty()) {
			super.disable();
		}
	}

	/**
	 * 장치의 rotation 변화를 감지하여 등록된 view를 rotate 시킨다.
	 */
	@Override
	public void onOrientationChanged(int r) {
		if(views == null) {
			disableAll();
			return;
		}
		synchronized(this) {
			// The sensor angle r is not used; the display rotation is read and mapped to degrees,
			// e.g. ROTATION_90 gives 90 and ROTATION_270 gives -90.
			int orientation = display.getOrientation();

			switch(orientation) {
			case Surface.ROTATION_0:
				orientation = 0;
				break;
			case Surface.ROTATION_90:
				orientation = 90;
				break;
			case Surface.ROTATION_180:
				orientation = 180;
				break;
			case Surface.ROTATION_270:
				orientation = -90;
				break;
			}

			if(orientation != this.lastOrientation) {
				// 방향이 변경된 경우
				this.lastOrientation = orientation;
				for(View view : views) {
					if(view != null) {
						view.requestLayout();
						view.postInvalidate();
						// The updater runs 300 ms later, after the requested layout has had time
						// to happen, and reads lastOrientation at that point.
						view.postDelayed(new OrientationUpdater(this, view), 300);
					}
				}
			}
		}
	}
}
