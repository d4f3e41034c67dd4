/*
 * Ends the feedback submission. It dismisses the progress dialog, then shows the server's errorMsg
 * if the parsed reply has one; otherwise it thanks the user and closes FeekBackActivity. A failed
 * request shows a fixed toast.
 */
package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * Says the feedback was sent and closes the page.
 */
class FeedbackSaveHandler extends AsyncHttpResponseHandler {
	private final FeekBackActivity feedback;

	FeedbackSaveHandler(FeekBackActivity feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The dialog is dismissed before parsing, so it closes in both branches.
		feedback.progressDialog.dismiss();
		Map<String, String> map = JsonUtil.parseUpdate(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(feedback, map.get("errorMsg"));
		} else {
			ToastUtils.show(feedback, "反馈已提交，谢谢！");
			// The page closes only on success; after an error it stays open with the same input.
			feedback.finish();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		feedback.progressDialog.dismiss();
		ToastUtils.show(feedback, "提交失败");
	}
}
