/*
 * Parses the like list reply. On success it stores the likers on the activity, refreshes the
 * avatar row and shows the total count. An "errorMsg" key or a network failure shows a toast
 * instead.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.bean.Friend;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.List;
import java.util.Map;

/**
 * Who liked the news: their avatars in the row and their count.
 */
class LikeListCallback extends AsyncHttpResponseHandler {
	private final SelectedActivity activity;

	LikeListCallback(SelectedActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, Object> map = JsonUtil.parseFavorite(new String(responseBody));
		if (map.containsKey("content")) {
			// The avatar adapter reads this field directly, so it is assigned before the adapter
			// is notified.
			activity.likers = (List<Friend>) map.get("content");
			activity.likerAvatarAdapter.notifyDataSetChanged();
			// The count comes from "totalCount", not from the list size, so it can exceed the
			// avatars shown.
			activity.likeCountView.setText(map.get("totalCount") + "人赞过");
		} else if (map.containsKey("errorMsg")) {
			ToastUtils.show(activity, (String) map.get("errorMsg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.show(activity, "网络连接失败");
	}
}
