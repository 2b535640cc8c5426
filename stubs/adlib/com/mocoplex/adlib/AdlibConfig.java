/*
 * Stand-in for the ad library com.mocoplex.adlib (an ad service, not rebuilt here): it keeps the
 * platforms and the key that the app hands it, and fetches no ads.
 */
package com.mocoplex.adlib;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdlibConfig {

	private static final AdlibConfig instance = new AdlibConfig();

	final Map<String, String> platforms = new LinkedHashMap<String, String>();
	String adlibKey;

	public static AdlibConfig getInstance() {
		return instance;
	}

	public void bindPlatform(String platform, String viewClassName) {
		platforms.put(platform, viewClassName);
	}

	public void setAdlibKey(String key) {
		adlibKey = key;
	}
}
