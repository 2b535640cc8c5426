/*
 * Forwards an MRAID recognizeVoice request to the native controller, ignoring params; other
 * controller types do nothing, and an exception becomes an error event named recognizeVoice.
 */
package net.daum.adam.publisher.impl.webview;

import org.json.JSONObject;

/**
 * @class RecognizeVoiceCommand
 * <p>음성 인식 명령</p>
 */
final class RecognizeVoiceCommand implements MraidBaseCommand.MraidCommand {

	@Override
	public void execute(JSONObject params, MraidViewController viewController) {
		try {
			if (viewController instanceof MraidNativeViewController) {
				((MraidNativeViewController) viewController).recognizeVoice();
			}
		} catch (Exception e) {
			viewController.fireErrorEvent(e.getMessage(), "recognizeVoice");
		}
	}

}
