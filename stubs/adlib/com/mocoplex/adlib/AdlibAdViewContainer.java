/*
 * Stand-in for the ad library com.mocoplex.adlib (an ad service, not rebuilt here): once bound
 * with a key, the container shows one plain placeholder naming the bound platforms.
 */
package com.mocoplex.adlib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdlibAdViewContainer extends FrameLayout {

	public AdlibAdViewContainer(Context context, boolean autoRefresh) {
		super(context);
	}

	void bind(AdlibConfig config) {
		removeAllViews();
		if (config.adlibKey == null || config.platforms.isEmpty()) {
			return;
		}
		TextView placeholder = new TextView(getContext());
		placeholder.setText("Ad: " + String.join(", ", config.platforms.keySet()));
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.BLACK);
		placeholder.setBackgroundColor(Color.parseColor("#ffd54f"));
		placeholder.setPadding(0, 24, 0, 24);
		addView(placeholder);
	}
}
