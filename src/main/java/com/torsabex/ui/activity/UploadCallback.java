/*
 * Follows TokenCallback in the new-product flow: it parses the upload reply, and on a "result" key
 * stores the full picture address and calls submitProduct; otherwise, or on network failure, it
 * closes the progress dialog and shows a toast.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.AppConfig;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/** The uploaded picture's key: its address becomes the cover, then the product is saved. */
class UploadCallback extends AsyncHttpResponseHandler {
	final NewProductActivity activity;

	UploadCallback(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseUpload(new String(responseBody));
		if (map.containsKey("result")) {
			// The returned key is appended to the configured upload base, and this assignment must
			// come before submitProduct so it sees the cover address.
			activity.coverUrl = AppConfig.UPLOAD_URL + map.get("result");
			activity.submitProduct();
		} else {
			activity.progressDialog.dismiss();
			ToastUtils.show(activity, map.get("errorMsg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, "网络连接失败");
	}
}
