package com.torsabex;

import android.os.Environment;

/**
 * Server addresses and paths. Each address is a setting (a system property of the same name) so
 * that it can point at this machine; AppInitializer reads them when the app starts.
 */
public class AppConfig {
	/** The app's API, to which request paths are appended. */
	public static String API_URL = "http://app.example:8080/app-web/ws/";
	/** The batch-code service. */
	public static String BATCH_URL = "https://app.backend.example:8090/";
	/** Where pictures are uploaded. */
	public static String UPLOAD_URL = "http://upload.qiniu.com/";
	/** Root of the app's files on external storage, ending in a slash. */
	public static String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
}
