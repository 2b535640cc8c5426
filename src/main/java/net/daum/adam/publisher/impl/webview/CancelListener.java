/*
 * Handles cancellation of the image save dialog, including the cancel button and a finished save,
 * which both call cancel(): for an interstitial placement it also closes the ad through the web
 * view's close listener.
 */
package net.daum.adam.publisher.impl.webview;

import android.content.DialogInterface;

/**
 * @class	CancelListener
 * <p>이미지 다운로드 다이얼로그가 취소되었을 경우의 이벤트 리스너</p>
 */
class CancelListener implements DialogInterface.OnCancelListener {

	final ImageSaveHandler owner;

	CancelListener(final ImageSaveHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface di) {
		// The controller is held weakly, so once it is collected, cancelling does nothing here.
		MraidViewController controller = owner.controllerRef.get();
		if(controller != null && controller.getPlacementType().isInterstitial()) {
			if(controller.getAdWebView().getOnCloseListener() != null) {
				controller.getAdWebView().getOnCloseListener().onClose();
			}
		}
	}
}
