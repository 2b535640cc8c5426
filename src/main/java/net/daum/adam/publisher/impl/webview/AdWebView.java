/*
 * MraidViewController's constructor writes itself into the package-private viewController field,
 * so getViewController stays null for a view that no controller has taken. The close listener is
 * only stored here, for callers of getOnCloseListener. Registration with the monitor comes after
 * the superclass attach and removal comes before the superclass detach, pairing each attach with
 * one removal.
 */
package net.daum.adam.publisher.impl.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * @class AdWebView
 * <p>광고를 그리는 웹뷰</p>
 * <li>창에 붙어 있는 동안 {@link OrientationMonitor}에 등록되어 방향 변경을 전달받는다.</li>
 */
public class AdWebView extends WebView {

	/** 광고 닫기 이벤트 리스너 */
	public interface OnCloseListener {
		void onClose();
	}

	/** Set by the controller that draws its ad in this view. */
	MraidViewController viewController;
	private OnCloseListener onCloseListener;

	public AdWebView(Context context) {
		super(context);
	}

	public MraidViewController getViewController() {
		return viewController;
	}

	public OnCloseListener getOnCloseListener() {
		return onCloseListener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		this.onCloseListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		OrientationMonitor.getInstance(getContext()).addView(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		OrientationMonitor.getInstance(getContext()).removeView(this);
		super.onDetachedFromWindow();
	}
}
