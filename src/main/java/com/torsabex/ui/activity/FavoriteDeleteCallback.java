/*
 * Handles the reply to removing a favourite in MyCollect. An errorMsg in the parsed reply is shown
 * as a toast; otherwise the favourites are loaded again. A failed request shows a fixed toast.
 */
package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * Once a favourite is removed, loads the favourites again so it disappears.
 */
class FavoriteDeleteCallback extends AsyncHttpResponseHandler {
	private final MyCollect collect;

	FavoriteDeleteCallback(MyCollect collect) {
		this.collect = collect;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseUpdate(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(collect, map.get("errorMsg"));
		} else {
			// The whole list is reloaded rather than one entry being removed locally, so the grid
			// matches what the server now returns.
			collect.loadFavorites();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.show(collect, "删除失败");
	}
}
