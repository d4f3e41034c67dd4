/*
 * Handles the reply to an upload-token request for one picture in ReplyActivity. A "result" token
 * is passed with the picture's index to the activity's uploadToQiniu. An error reply or a network
 * failure dismisses the loading dialog and shows a toast.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/** An upload token: the picture at the index goes up with it. */
class QiniuTokenCallback extends AsyncHttpResponseHandler {
	private final ReplyActivity activity;
	/**
	 * The position of the picture this token is for, passed through unchanged so the activity
	 * uploads the right one.
	 */
	private final int index;

	QiniuTokenCallback(ReplyActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseToken(new String(responseBody));
		if (map.containsKey("result")) {
			// The loading dialog stays open here because the upload continues under it.
			activity.uploadToQiniu(map.get("result"), index);
		} else {
			activity.loadingDialog.dismiss();
			ToastUtils.show(activity, map.get("errorMsg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity, "网络连接失败");
	}
}
