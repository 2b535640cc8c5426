/*
 * Stand-in for the ad library com.mocoplex.adlib (an ad service, not rebuilt here): the activity
 * that binds an ad container.
 */
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibActivity extends Activity {

	public void bindAdsContainer(AdlibAdViewContainer container) {
		container.bind(AdlibConfig.getInstance());
	}
}
