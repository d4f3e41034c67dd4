/*
 * Handles the server's answer to deleting a reply shown in SelectedActivity. On a result, it drops
 * the Comment from replyList and rebuilds the reply list's adapter; otherwise it shows the
 * server's error. A network failure shows a fixed toast, and the progress dialog is dismissed
 * first in both paths.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.bean.Comment;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * One's own reply was deleted: it leaves the list.
 */
class DeleteNewsReplyCallback extends AsyncHttpResponseHandler {
	private final SelectedActivity activity;
	private final Comment item;

	DeleteNewsReplyCallback(SelectedActivity activity, Comment item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.progressDialog.dismiss();
		Map<String, String> map = JsonUtil.parseReply(new String(responseBody));
		// Success is judged by the presence of a "result" key, not by its value; without that key,
		// the map's errorMsg is shown.
		if (map.containsKey("result")) {
			// List.remove matches by equals against the Comment handed to the constructor.
			activity.replyList.remove(item);
			// A fresh adapter from createReplyAdapter is set, so the list redraws from the updated
			// replyList.
			activity.replyListView.setAdapter(activity.createReplyAdapter());
			ToastUtils.show(activity, "删除成功");
		} else {
			ToastUtils.show(activity, map.get("errorMsg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, "网络连接失败");
	}
}
