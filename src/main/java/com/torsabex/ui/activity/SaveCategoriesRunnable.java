package com.torsabex.ui.activity;

import com.torsabex.AppConfig;
import com.torsabex.MyApplication;
import com.torsabex.bean.Product;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ServerUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves SortProductActivity's categories in their order (as HomeFragment saves its panel), then
 * on the UI thread dismisses the progress dialog and closes the screen, or shows the error.
 */
public class SaveCategoriesRunnable implements Runnable {
	private final SortProductActivity activity;

	public SaveCategoriesRunnable(SortProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("userId", MyApplication.getInstance().getAccount().getUid()));
		// Titles go in titleList order as repeated "categorys[]" fields; that order is the one
		// saved.
		for (String title : activity.titleList) {
			param.add(new BasicNameValuePair("categorys[]", title));
		}
		Map<String, String> reply;
		try {
			// Renamed products must move before saveAll, or those still under an old name are
			// dropped.
			reply = moveRenamedProducts();
			if (!reply.containsKey("errorMsg"))
				reply = JsonUtil.parseReply(ServerUtil.getInstance()
						.postMethod(AppConfig.API_URL + "user/product/category/saveAll", param));
		} catch (Exception e) {
			// Any exception, an IOException included, becomes null and shows "保存失败".
			reply = null;
		}
		final Map<String, String> map = reply;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressDialog.dismiss();
				if (map == null) {
					ToastUtils.show(activity, "保存失败");
				} else if (map.containsKey("errorMsg")) {
					ToastUtils.show(activity, map.get("errorMsg"));
				} else {
					activity.finish();
				}
			}
		});
	}

	/**
	 * Each product still under the old name of its renamed header is moved to the new name with
	 * user/product/update first, since saveAll drops the products of categories it doesn't list.
	 */
	private Map<String, String> moveRenamedProducts() throws IOException {
		// A header row (item -1) sets the current category; each product row after it belongs
		// there.
		String category = null;
		for (Product p : activity.productList) {
			if (p.getItem() == -1) {
				category = p.getCategoryName();
			} else if (!p.getCategoryName().equals(category)) {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("id", p.getId()));
				param.add(new BasicNameValuePair("categoryName", category));
				Map<String, String> reply = JsonUtil.parseReply(ServerUtil.getInstance()
						.postMethod(AppConfig.API_URL + "user/product/update", param));
				// The first error stops the loop; products moved before it stay moved on the
				// server.
				if (reply.containsKey("errorMsg"))
					return reply;
				// The local name follows the server's, so a retry does not post this product
				// again.
				p.setCategoryName(category);
			}
		}
		return new HashMap<String, String>();
	}
}
