/*
 * Each download call starts its own thread, so several calls run at once and their messages arrive
 * in completion order, told apart by the uri in the data bundle. The stream is closed in finally
 * even if decoding throws. A stream that BitmapFactory cannot decode yields null, which counts as
 * a failure just as a thrown exception does.
 */
package net.daum.adam.publisher.impl.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;

/**
 * @class ImageDownloader
 * <p>이미지를 내려받아 핸들러에 전달한다.</p>
 * <li>내려받기와 디코딩은 별도 스레드에서 수행된다.</li>
 * <li>완료되면 what=2 와 {@link Bitmap}, 실패하면 what=1 메시지를 보내며 data 의 "uri" 에 요청한 주소를 담는다.</li>
 */
public class ImageDownloader {

	private final Handler handler;

	public ImageDownloader(Handler handler) {
		this.handler = handler;
	}

	public void download(final String uri) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(uri).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// reported as a failure below
				}
				// On failure obj is null, so a handler must check what before treating obj as a
				// Bitmap.
				Message msg = handler.obtainMessage(bitmap != null ? 2 : 1, bitmap);
				Bundle data = new Bundle();
				data.putString("uri", uri);
				msg.setData(data);
				// sendMessage queues onto the handler's looper, so the result is handled on that
				// thread, not on this download thread.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
