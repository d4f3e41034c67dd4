/*
 * Handles the reply to saving a product from NewProductActivity. The progress dialog is dismissed
 * on every outcome. An errorMsg key is shown as a toast; otherwise the activity's product is
 * published on MyApplication and the screen finishes. A network failure only shows a toast.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.MyApplication;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * The saved or updated product: it becomes MyApplication.newProduct, so the home list reloads on
 * resume, and the screen closes.
 */
class ProductSaveCallback extends AsyncHttpResponseHandler {
	final NewProductActivity activity;

	ProductSaveCallback(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.progressDialog.dismiss();
		Map<String, String> map = JsonUtil.parseProduct(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(activity, map.get("errorMsg"));
			return;
		}
		// Only a newly created product takes the server's productId; an edited product keeps the
		// id it already has.
		if (!activity.isModify) {
			activity.product.setId(map.get("productId"));
		}
		// This is set before finish so that the product is already in place when the next screen
		// resumes.
		MyApplication.getInstance().newProduct = activity.product;
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, "网络连接失败");
	}
}
