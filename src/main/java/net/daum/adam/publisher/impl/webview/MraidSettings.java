/*
 * Static-only container: MraidOptions fixes a placement type that MraidViewController's
 * constructor reads once, and MraidCallbacks declares no members of its own.
 */
package net.daum.adam.publisher.impl.webview;

/**
 * @class MraidSettings
 * <p>MRAID 광고 컨트롤러 설정</p>
 */
public final class MraidSettings {

	private MraidSettings() {
	}

	/** 광고 배치 옵션 */
	public static final class MraidOptions {
		final MraidViewController.PlacementType placementType;

		public MraidOptions(MraidViewController.PlacementType placementType) {
			this.placementType = placementType;
		}
	}

	/** 광고 이벤트 콜백 */
	public static class MraidCallbacks {
	}
}
