package com.torsabex.ui.activity;

import com.torsabex.AppConfig;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * A picture is up: its key joins the ones to send; the next picture goes up, and after the last
 * the text is sent with them.
 */
class UploadCallback2 extends AsyncHttpResponseHandler {
	private final ReplyActivity activity;
	private final int index;

	UploadCallback2(ReplyActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseUpload(new String(responseBody));
		if (!map.containsKey("result")) {
			activity.loadingDialog.dismiss();
			ToastUtils.show(activity, "图片上传失败");
			return;
		}
		// Uploads run one after another, so keys land in picPaths in the same order as imageUris.
		activity.picPaths.add(AppConfig.UPLOAD_URL + map.get("result"));
		// Only the last picture sends the text: with 3 pictures, indexes 0 and 1 start the next
		// upload and index 2 sends.
		if (index + 1 < activity.imageUris.size())
			activity.uploadImage(index + 1);
		else if (activity.type == 3)
			activity.submitActivityReply();
		else if (activity.type == 2)
			activity.submitReport();
		else
			activity.submitReply();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity, "图片上传失败");
	}
}
