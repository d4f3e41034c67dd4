/*
 * Fills MyCollect's grid with the user's favourite news. The progress dialog is dismissed and the
 * reply is parsed with JsonUtil.getFavorite. On success, the list is stored on the activity,
 * handed to the adapter, and the manage button is shown.
 */
package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.bean.NewInfo;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Shows the user's favourite news in the grid.
 */
class FavoritesCallback extends AsyncHttpResponseHandler {
	private final MyCollect collect;

	FavoritesCallback(MyCollect collect) {
		this.collect = collect;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		collect.progressDialog.dismiss();
		Map<String, Object> map = JsonUtil.getFavorite(new String(responseBody));
		// An errorMsg key stops here, leaving the previous favourites and the manage button as
		// they were.
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(collect, map.get("errorMsg").toString());
			return;
		}
		// The unchecked cast relies on getFavorite putting a List of NewInfo under "content".
		collect.favorites = (List<NewInfo>) map.get("content");
		collect.adapter.setData(collect.favorites);
		// The manage button appears only after a successful load.
		collect.manageButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		collect.progressDialog.dismiss();
		ToastUtils.show(collect, "获取收藏失败");
	}
}
