/*
 * Declares four native actions without return values: makeCall takes one recipient string, and
 * sendSms takes its parameters as a JSONObject.
 */
package net.daum.adam.publisher.impl.webview;

import org.json.JSONObject;

/**
 * @class MraidCommandHandler
 * <p>네이티브 기능을 사용하는 MRAID 명령 처리기</p>
 */
interface MraidCommandHandler {

	void makeCall(String recipient);

	void sendSms(JSONObject params);

	void injectProperties();

	void recognizeVoice();
}
