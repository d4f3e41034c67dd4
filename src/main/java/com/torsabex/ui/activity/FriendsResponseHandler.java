/*
 * Loads the elite users into StatFriends. After the progress dialog closes, the reply is parsed
 * with JsonUtil.parseGetElites. An errorMsg is shown as a toast; otherwise the list is stored on
 * the activity and shown through a new FriendsAdapter.
 */
package com.torsabex.ui.activity;

import com.torsabex.bean.Friend;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Shows the elite users in the grid.
 */
class FriendsResponseHandler extends AsyncHttpResponseHandler {
	private final StatFriends friends;

	FriendsResponseHandler(StatFriends friends) {
		this.friends = friends;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		friends.progressDialog.dismiss();
		Map<String, Object> map = JsonUtil.parseGetElites(new String(responseBody));
		// On an error, the grid keeps whatever adapter it had before.
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(friends, map.get("errorMsg").toString());
			return;
		}
		friends.friends = (List<Friend>) map.get("content");
		// A new adapter is built on each successful reply and set on the grid, replacing any
		// earlier one.
		FriendsAdapter adapter = new FriendsAdapter(friends);
		adapter.setData(friends.friends);
		friends.friendsGrid.setAdapter(adapter);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		friends.progressDialog.dismiss();
		ToastUtils.show(friends, "获取达人失败");
	}
}
