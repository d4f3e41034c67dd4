/*
 * Handles one picture upload's reply. It stores the uploaded file's full address, then either asks
 * for a token for the next picture or, after the last picture, submits the feedback. An errorMsg
 * or a failure stops the chain and dismisses the progress dialog, leaving the addresses already
 * gathered in uploadedUrls until the next submit clears them.
 */
package com.torsabex.ui.activity;

import com.torsabex.AppConfig;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * Keeps the uploaded picture's key, then uploads the next picture or, after the last, sends the
 * feedback.
 */
class FeedbackUploadHandler extends AsyncHttpResponseHandler {
	private final FeekBackActivity feedback;
	private final int index;

	FeedbackUploadHandler(FeekBackActivity feedback, int index) {
		this.feedback = feedback;
		this.index = index;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseUpload(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			feedback.progressDialog.dismiss();
			ToastUtils.show(feedback, map.get("errorMsg"));
			return;
		}
		// The stored value is UPLOAD_URL followed by the key returned under "result".
		feedback.uploadedUrls.add(AppConfig.UPLOAD_URL + map.get("result"));
		// With three pictures, indexes 0 and 1 fetch the next token, and index 2 submits.
		if (index + 1 < feedback.picUris.size()) {
			feedback.fetchUploadToken(index + 1);
		} else {
			// The progress dialog is not dismissed here, so it stays up through the submission.
			feedback.submitFeedback();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		feedback.progressDialog.dismiss();
		ToastUtils.show(feedback, "上传失败");
	}
}
