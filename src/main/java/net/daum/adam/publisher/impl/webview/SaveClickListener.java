package net.daum.adam.publisher.impl.webview;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

/**
 * - 이미지를 저장하기 위한 클릭 이벤트 리스너
 * - 이미지 저장에 성공하면 완료 메시지를 보여주고 다이얼로그를 닫는다.
 */
class SaveClickListener implements View.OnClickListener {

	final ImageSaveHandler owner;
	final Bitmap bitmap;

	SaveClickListener(final ImageSaveHandler owner, final Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(View v) {
		// insertImage returns null when storing fails, and then no toast is shown. The dialog is
		// cancelled either way, which also runs CancelListener.
		if(MediaStore.Images.Media.insertImage(this.owner.context.getContentResolver(), bitmap, null, null) != null) {
			Toast.makeText(this.owner.context, this.owner.saveCompleteText, Toast.LENGTH_SHORT).show();
		}
		this.owner.dialog.cancel();
	}
}
