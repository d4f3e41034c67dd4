/*
 * Album list reply: closes the progress dialog and shows the parsed error if there is one;
 * otherwise it rebuilds the grid's data and adapter.
 */
package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Fills the album grid: the "add" cell first, then the user's pictures; photoIds holds their
 * ids in the same order.
 */
class AlbumListCallback extends AsyncHttpResponseHandler {
	private final MyAlbum album;

	AlbumListCallback(MyAlbum album) {
		this.album = album;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Dismissed before anything else, so the dialog also closes on error replies.
		album.progressDialog.dismiss();
		Map<String, Object> map = JsonUtil.parseAlbumList(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(album, map.get("errorMsg").toString());
			return;
		}
		album.photoUrls = new ArrayList<String>();
		// index 0 is the "add" cell
		album.photoUrls.add("");
		// So photoUrls runs one ahead of photoIds. For pictures u1 and u2 with ids i1 and i2,
		// photoUrls is ["", u1, u2], and tapping cell 2 deletes photoIds.get(1), which is i2.
		album.photoUrls.addAll((List<String>) map.get("content"));
		album.photoIds = (List<String>) map.get("contentId");
		album.adapter = new AlbumAdapter(album);
		album.gridView.setAdapter(album.adapter);
		// The manage button appears only after a successful load.
		album.manageButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		album.progressDialog.dismiss();
		ToastUtils.show(album, "获取相册失败");
	}
}
