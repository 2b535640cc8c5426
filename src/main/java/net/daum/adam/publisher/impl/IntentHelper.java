/*
 * Static-only helper that answers through the package manager by resolving an ACTION_VIEW intent
 * for the parsed URI, without starting anything.
 */
package net.daum.adam.publisher.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * @class IntentHelper
 * <p>인텐트 관련 기능</p>
 */
public final class IntentHelper {

	private IntentHelper() {
	}

	/** Whether an installed app opens the given URI. */
	public static boolean canHandleUri(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// Flags of 0 also return activities outside the default category, which an implicit start
		// would not pick.
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
