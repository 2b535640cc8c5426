package net.daum.adam.publisher.impl.webview;

import android.view.View;

import net.daum.adam.publisher.impl.download.ImageDownloader;

/**
 * - 재시도하기 이벤트 관련
 * <p><b>주의!!</b></p>
 * <li>재시도를 할 때에는 이미지 다운로드를 다시 받기위하여 다운로드를 다시 실행시켜야 한다.</li>
 * <li>이미지 다운로드를 다시 받기위하여 ImageDownloader#download 메소드를 다시 호출한다.</li>
 */
class RetryClickListener implements View.OnClickListener {

	final ImageSaveHandler owner;
	final String uri;

	RetryClickListener(final ImageSaveHandler owner, final String uri) {
		this.owner = owner;
		this.uri = uri;
	}

	@Override
	public void onClick(View v) {
		// 재시도 회수를 증가시키고
		this.owner.retryCount++;
		// 다시 상태값을 변경한 후에 다운로드를 실행
		this.owner.setState(ImageSaveHandler.STATE_PROGRESS);
		// The new downloader reports to the same handler, so its result reaches handleMessage
		// again with this uri.
		ImageDownloader downloader = new ImageDownloader(this.owner);
		downloader.download(uri);
	}
}
