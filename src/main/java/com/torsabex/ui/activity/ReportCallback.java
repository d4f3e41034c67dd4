/*
 * Handles the reports reply for ProductDetailActivity after dismissing the progress dialog. An
 * errorMsg is shown as a toast. Otherwise the content list replaces the activity's reports and
 * goes to the list's existing ReportAdapter, and its size decides whether the empty view shows.
 */
package com.torsabex.ui.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.bean.Comment;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.List;
import java.util.Map;

/** The reports on the product, or the empty text when there are none. */
public class ReportCallback extends AsyncHttpResponseHandler {
	private final ProductDetailActivity activity;

	public ReportCallback(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.progressDialog.dismiss();
		Map<String, Object> map = JsonUtil.parseActivityReport(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(activity, (String) map.get("errorMsg"));
		} else if (map.containsKey("content")) {
			// The list is replaced rather than appended, so each reply shows the full set. The
			// list view must already carry a ReportAdapter for the cast that follows.
			activity.reports = (List<Comment>) map.get("content");
			((ReportAdapter) activity.reportListView.getAdapter()).setData(activity.reports);
			activity.emptyView.setVisibility(activity.reports.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		// The failure toast differs from the other handlers' network message.
		ToastUtils.show(activity, "获取举报失败");
	}
}
