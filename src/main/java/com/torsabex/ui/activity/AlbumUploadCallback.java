/*
 * Last step of an album upload: the upload reply is parsed and an error is toasted; otherwise the
 * stored key becomes an address that is saved to the album.
 */
package com.torsabex.ui.activity;

import com.torsabex.AppConfig;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * Saves the uploaded gallery file's key to the album.
 */
class AlbumUploadCallback extends AsyncHttpResponseHandler {
	private final MyAlbum album;

	AlbumUploadCallback(MyAlbum album) {
		this.album = album;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseUpload(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(album, map.get("errorMsg"));
		} else {
			// The saved address is UPLOAD_URL plus the key: a key "a.jpg" gives UPLOAD_URL +
			// "a.jpg", using whatever UPLOAD_URL AppInitializer set at start.
			album.saveAlbumPicture(AppConfig.UPLOAD_URL + map.get("result"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.show(album, "上传失败");
	}
}
