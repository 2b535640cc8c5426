/*
 * Turns an MRAID makeCall request into a tel: URI and hands it to the native controller to open
 * the dialer; any failure is reported back as an error event named makeCall.
 */
package net.daum.adam.publisher.impl.webview;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @class MakeCallCommand
 * <p>전화 걸기 명령</p>
 */
final class MakeCallCommand implements MraidBaseCommand.MraidCommand {

	@Override
	public void execute(JSONObject params, MraidViewController viewController) {
		try {
			String number = params.getString("number");
			// A missing key makes getString throw, and an empty value throws here; both end in the
			// catch below.
			if (TextUtils.isEmpty(number)) {
				throw new Exception("There is no number to call.");
			}
			// For example, number "1234" becomes "tel:1234".
			StringBuilder sb = new StringBuilder();
			sb.append("tel:");
			sb.append(number);
			if (viewController instanceof MraidNativeViewController) {
				((MraidNativeViewController) viewController).makeCall(sb.toString());
			}
		} catch (Exception e) {
			viewController.fireErrorEvent(e.getMessage(), "makeCall");
		}
	}

}
