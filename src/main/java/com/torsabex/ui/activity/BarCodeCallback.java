/*
 * Handles the server's reply to a bar-code lookup started by CaptureActivity. Both outcomes first
 * dismiss the progress dialog that was shown before the request. A success either shows the
 * reply's error or copies the product fields into an Intent, and then closes the scan screen.
 */
package com.torsabex.ui.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * The product found for the scanned code: returned to the form that asked for it, or opened in a
 * new NewProductActivity. An unknown code shows the server's message.
 */
class BarCodeCallback extends AsyncHttpResponseHandler {
	final CaptureActivity activity;

	BarCodeCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.progressDialog.dismiss();
		Map<String, String> map = JsonUtil.parseBarCode(new String(responseBody));
		// Returning here skips finish(), so an unknown code leaves the scan screen open.
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(activity, map.get("errorMsg"));
			return;
		}
		Intent data = new Intent();
		data.putExtra("productName", map.get("productName"));
		data.putExtra("brandName", map.get("brandName"));
		data.putExtra("brandIds", map.get("brandIds"));
		data.putExtra("coverUrl", map.get("coverUrl"));
		// The reply's "defalutGuaranteePeriod" value is passed on under the extra name
		// "openShelf".
		data.putExtra("openShelf", map.get("defalutGuaranteePeriod"));
		// getCallingActivity() is non-null only when this screen was started for a result, so the
		// fields go back to that caller. Otherwise the same Intent is retargeted at
		// NewProductActivity and also carries this screen's own "title" and "categorys" extras.
		if (activity.getCallingActivity() != null) {
			activity.setResult(CaptureActivity.RESULT_OK, data);
		} else {
			data.setClass(activity, NewProductActivity.class);
			data.putExtra("title", activity.getIntent().getStringExtra("title"));
			data.putExtra("categorys", activity.getIntent().getSerializableExtra("categorys"));
			activity.startActivity(data);
		}
		// Reached from both branches, so the scan screen closes once the product has been returned
		// or passed on.
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, "网络连接失败");
	}
}
