/*
 * Handles the reply to the upload-token request in the new-product flow: a "result" token goes to
 * uploadImage so the picture upload starts, while an error entry or a network failure closes the
 * progress dialog and shows a toast.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/** The upload token: the picture is uploaded with it. */
class TokenCallback extends AsyncHttpResponseHandler {
	final NewProductActivity activity;

	TokenCallback(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseToken(new String(responseBody));
		// The progress dialog is left open on success, since uploadImage carries the same flow on.
		if (map.containsKey("result")) {
			activity.uploadImage(map.get("result"));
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
