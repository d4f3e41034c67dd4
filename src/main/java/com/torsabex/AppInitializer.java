package com.torsabex;

import android.content.Context;

/**
 * Start-up work of the application: reads the server address settings into AppConfig.
 */
public class AppInitializer {
	private static final AppInitializer instance = new AppInitializer();

	public static AppInitializer getInstance() {
		return instance;
	}

	/**
	 * Each setting keeps its AppConfig value when the system property is not set, so the defaults
	 * in AppConfig stand unless a property overrides them.
	 */
	public void init(Context context) {
		AppConfig.API_URL = System.getProperty("torsabex.api", AppConfig.API_URL);
		AppConfig.BATCH_URL = System.getProperty("torsabex.batch", AppConfig.BATCH_URL);
		AppConfig.UPLOAD_URL = System.getProperty("torsabex.upload", AppConfig.UPLOAD_URL);
	}
}
