/*
 * A private constructor keeps this class static-only, and debug hands the tag and message straight
 * to Log.d without filtering.
 */
package net.daum.adam.publisher.impl;

import android.util.Log;

/**
 * @class AdCommon
 * <p>광고 SDK 공통 기능</p>
 */
public final class AdCommon {

	private AdCommon() {
	}

	/** Writes a debug line to the log under the given tag. */
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
