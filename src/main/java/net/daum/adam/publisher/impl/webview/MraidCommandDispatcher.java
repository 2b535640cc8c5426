package net.daum.adam.publisher.impl.webview;

import java.util.HashMap;
import java.util.Map;

import net.daum.adam.publisher.impl.AdCommon;

import org.json.JSONObject;

/**
 * MRAID JavaScript 명령어를 실행하는 클래스.
 *
 * <pre>
 * <li>명령어 이름에 대응하는
 * {@link MraidBaseCommand.MraidCommand} 객체를 찾아 수행시킨다.</li>
 * <li>대응하는 객체가 없으면 {@link MraidBaseCommand}의 기본 처리를 수행한다.</li>
 * </pre>
 */
final class MraidCommandDispatcher extends MraidBaseCommand {

	private static final String TAG = MraidCommandDispatcher.class.getSimpleName();
	/**
	 * These are native-only commands. Names are matched case-sensitively, for example "sendSMS".
	 */
	private static final Map<String, MraidBaseCommand.MraidCommand> commands;

	static {
		commands = new HashMap<String, MraidBaseCommand.MraidCommand>();
		commands.put("makeCall", new MakeCallCommand());
		commands.put("sendSMS", new SendSmsCommand());
		commands.put("recognizeVoice", new RecognizeVoiceCommand());
	}

	/**
	 * 전달받은 명령어를 처리한다.
	 *
	 * @param command 분석할 명령어의 문자열
	 * @param params 파라미터
	 * @param viewController 광고를 그린 ViewController 객체의 레퍼런스
	 */
	public static void dispatch(String command, JSONObject params, MraidViewController viewController) {

		// Without a controller the command is dropped with only a debug log.
		if (viewController == null) {
			AdCommon.debug(TAG, "Cannot execute command. `viewController` doesn't exists.");
			return;
		} else {
			// 명령어에 따라서 MraidCommand 객체 얻어오기
			MraidBaseCommand.MraidCommand cmd = commands.get(command);
			// Unknown names fall back to the base handling.
			if (cmd == null) {
				// 없으면 base클래스의 기본 기능들을 수행시킨다.
				MraidBaseCommand.dispatch(command, params, viewController);
			} else {
				cmd.execute(params, viewController);
				// This fires after execute returns, even when the command reported an error,
				// because the commands catch their own exceptions.
				viewController.fireNativeCommandCompleteEvent(command);
			}
		}
	}

}
