package com.torsabex.ui.activity;

import com.torsabex.AppConfig;
import com.torsabex.MyApplication;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ServerUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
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
		for (String title : activity.titleList) {
			param.add(new BasicNameValuePair("categorys[]", title));
		}
		Map<String, String> reply;
		try {
			reply = JsonUtil.parseReply(ServerUtil.getInstance()
					.postMethod(AppConfig.API_URL + "user/product/category/saveAll", param));
		} catch (Exception e) {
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
}
