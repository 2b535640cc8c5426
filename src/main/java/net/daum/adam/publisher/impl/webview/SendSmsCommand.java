/*
 * Hands the MRAID sendSMS parameters unchanged to the native controller; other controller types do
 * nothing, and an exception becomes an error event named sendSMS.
 */
package net.daum.adam.publisher.impl.webview;

import org.json.JSONObject;

/**
 * @class SendSmsCommand
 * <p>SMS 보내기 명령</p>
 */
final class SendSmsCommand implements MraidBaseCommand.MraidCommand {

	@Override
	public void execute(JSONObject params, MraidViewController viewController) {
		try {
			if (viewController instanceof MraidNativeViewController) {
				((MraidNativeViewController) viewController).sendSms(params);
			}
		} catch (Exception e) {
			viewController.fireErrorEvent(e.getMessage(), "sendSMS");
		}
	}

}
