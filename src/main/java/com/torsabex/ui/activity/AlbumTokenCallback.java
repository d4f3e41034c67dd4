/*
 * First step of an album upload: the token reply is parsed and an error message is toasted;
 * otherwise the token goes to MyAlbum.uploadFile.
 */
package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * With the upload token, uploads the picked gallery file.
 */
class AlbumTokenCallback extends AsyncHttpResponseHandler {
	final MyAlbum album;

	AlbumTokenCallback(MyAlbum album) {
		this.album = album;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A reply that carries "errorMsg" shows that message; onFailure covers only failed
		// requests.
		Map<String, String> map = JsonUtil.parseToken(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(album, map.get("errorMsg"));
		} else {
			upload(map.get("result"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.show(album, "上传失败");
	}

	/**
	 * Hands the token on; the album does the upload itself.
	 */
	void upload(String token) {
		album.uploadFile(token);
	}
}
