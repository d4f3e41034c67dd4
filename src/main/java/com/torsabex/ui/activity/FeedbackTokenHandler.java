/*
 * One step of the picture upload chain. The reply carries an upload token under "result", which is
 * handed, together with the picture index, to FeekBackActivity.uploadImage. An errorMsg or a
 * failed request ends the chain with a toast and closes the progress dialog.
 */
package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * With the upload token, uploads the picture at the index.
 */
class FeedbackTokenHandler extends AsyncHttpResponseHandler {
	private final FeekBackActivity feedback;
	private final int index;

	FeedbackTokenHandler(FeekBackActivity feedback, int index) {
		this.feedback = feedback;
		this.index = index;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseToken(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			// The dialog is dismissed only on errors; on success it stays up while the upload
			// continues.
			feedback.progressDialog.dismiss();
			ToastUtils.show(feedback, map.get("errorMsg"));
		} else {
			// index passes through unchanged, so the upload step knows which picture it is
			// sending.
			feedback.uploadImage(map.get("result"), index);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		feedback.progressDialog.dismiss();
		ToastUtils.show(feedback, "上传失败");
	}
}
