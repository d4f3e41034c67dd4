/*
 * Handles the reply to an album change in MyAlbum. An errorMsg is shown as a toast, and any other
 * reply makes the album call loadAlbum again. A network failure only shows a toast.
 */
package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * Once the album has changed on the server, loads it again so the grid shows it.
 */
class SaveCallback extends AsyncHttpResponseHandler {
	private final MyAlbum album;

	SaveCallback(MyAlbum album) {
		this.album = album;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseUpdate(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(album, map.get("errorMsg"));
		} else {
			// Reloading from the server keeps the grid matching what was actually saved.
			album.loadAlbum();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.show(album, "请求失败");
	}
}
