/*
 * dispatch matches the name by exact, case-sensitive comparison against two literals. A null name
 * falls to the error branch, because equals is called on the literal. For storePicture, the
 * ImageSaveHandler built for the controller with a null second argument becomes the downloader's
 * handler, so its work continues when the download thread posts its message.
 */
package net.daum.adam.publisher.impl.webview;

import net.daum.adam.publisher.impl.download.ImageDownloader;

import org.json.JSONObject;

/**
 * MRAID 명령의 기본 처리.
 *
 * <li>storePicture: 이미지 저장 다이얼로그를 열고 uri 의 이미지를 내려받는다.</li>
 * <li>setOrientationProperties: 광고의 방향 변경 허용 여부(allowOrientationChange)를 정한다.</li>
 * <li>그 밖의 명령은 오류 이벤트로 알린다.</li>
 */
class MraidBaseCommand {

	/** 이름으로 찾아 수행하는 MRAID 명령 */
	interface MraidCommand {
		void execute(JSONObject params, MraidViewController viewController);
	}

	public static void dispatch(String command, JSONObject params, MraidViewController viewController) {
		if ("storePicture".equals(command)) {
			ImageSaveHandler handler = new ImageSaveHandler(viewController, null);
			// A missing uri becomes the empty string, which new URL rejects, so the handler
			// receives a what=1 failure message.
			new ImageDownloader(handler).download(params.optString("uri"));
		} else if ("setOrientationProperties".equals(command)) {
			// A request without the key sets the flag to true, its initial value.
			viewController.getOrientationProperties().allowOrientationChange = params.optBoolean("allowOrientationChange", true);
		} else {
			viewController.fireErrorEvent("Unsupported command.", command);
		}
	}
}
