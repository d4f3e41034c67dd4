package com.torsabex.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torsabex.AppConfig;

/**
 * Posts requests to the app's server. A path is appended to AppConfig.API_URL; a full address
 * (or any address with useUrl set) is used as it is.
 */
public class ApiClient {
	/**
	 * One client shared by every request in the app.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void request(String path, RequestParams params, AsyncHttpResponseHandler handler) {
		// Any path starting with "http", including "https", is treated as a full address.
		request(path, params, path.startsWith("http"), handler);
	}

	public static void request(String url, RequestParams params, boolean useUrl, AsyncHttpResponseHandler handler) {
		// API_URL is read on each call, so a value set by AppInitializer applies to every later
		// request.
		client.post(useUrl ? url : AppConfig.API_URL + url, params, handler);
	}

	public static void requestUrl(String url, RequestParams params, boolean useUrl, AsyncHttpResponseHandler handler) {
		request(url, params, useUrl, handler);
	}
}
