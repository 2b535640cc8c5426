package net.daum.adam.publisher.impl.webview;

import android.content.DialogInterface;

/**
 * @class	CancelClickListener
 * <p>이미지 다운로드 다이얼로그 중단 이벤트 리스너</p>
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final ImageSaveHandler owner;

	CancelClickListener(final ImageSaveHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// This uses cancel rather than dismiss, so CancelListener runs just as it does on a back
		// press.
		dialog.cancel();
	}
}
