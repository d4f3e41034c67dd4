/*
 * Handles the reply to a batch-number lookup for SearchPatch and dismisses its loading dialog in
 * either case. On success it records the code in the history, saves that history and shows the
 * production and expiry dates. A reply carrying "msg" is shown as a toast and changes nothing.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The batch-code service's verdict on a number: keeps the number in SearchPatch's history and
 * shows the production and guarantee dates; the guarantee date is what SearchPatch hands back.
 */
class BatchInfoResponseHandler extends AsyncHttpResponseHandler {
	private final SearchPatch searchPatch;
	private final String code;

	BatchInfoResponseHandler(SearchPatch searchPatch, String code) {
		this.searchPatch = searchPatch;
		this.code = code;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		searchPatch.loadingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
			if (json.optString("msg").length() > 0) {
				ToastUtils.show(searchPatch, json.getString("msg"));
				return;
			}
			JSONObject obj = json.getJSONObject("obj");
			if (searchPatch.history == null)
				searchPatch.history = new ArrayList<String>();
			// Removing before inserting at the front keeps each code once, newest first; for
			// example, [A, B, C] looked up with B becomes [B, A, C].
			searchPatch.history.remove(code);
			searchPatch.history.add(0, code);
			// The whole list is stored again under "history" after each successful lookup.
			searchPatch.historyStore.put("history", searchPatch.history);
			// gTime keeps the expiry date on SearchPatch after it has been displayed.
			searchPatch.gTime = obj.getString("expireDate");
			searchPatch.showResult("生产日期：" + obj.getString("productDate"), "保质期至：" + searchPatch.gTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		searchPatch.loadingDialog.dismiss();
		ToastUtils.show(searchPatch, "查询失败，请检查网络");
	}
}
