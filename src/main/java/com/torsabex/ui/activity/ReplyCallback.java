package com.torsabex.ui.activity;

import android.app.Activity;
import android.app.Dialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * The comment (or message) was saved: the screen says so and closes with RESULT_OK, so the page
 * behind reloads its list. The other save answers (report, application) work the same way.
 */
class ReplyCallback extends AsyncHttpResponseHandler {
	private final Activity activity;
	private final Dialog dialog;
	private final String done;

	/**
	 * The comment screen's defaults: its own loading dialog and the "发表成功" text.
	 */
	ReplyCallback(ReplyActivity activity) {
		this(activity, activity.loadingDialog, "发表成功");
	}

	ReplyCallback(Activity activity, Dialog dialog, String done) {
		this.activity = activity;
		this.dialog = dialog;
		this.done = done;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Dismissed before parsing, so the dialog closes on an error reply too.
		dialog.dismiss();
		Map<String, String> map = JsonUtil.parseReply(new String(responseBody));
		// Only a "result" key counts as success; RESULT_OK is set before finish so the calling
		// page sees it.
		if (map.containsKey("result")) {
			ToastUtils.show(activity, done);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.show(activity, map.get("errorMsg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		dialog.dismiss();
		ToastUtils.show(activity, "网络连接失败");
	}
}
