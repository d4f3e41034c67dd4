/*
 * Handles one page of application reasons for ReasonActivity. The "content" list is appended to
 * the activity's items. The list view then gets a new LikeListAdapter, the footer state is updated
 * and the empty view is toggled. A missing list or a network failure resets the footer with more
 * set to true, so the footer can be tapped again to retry.
 */
package com.torsabex.ui.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.R;
import com.torsabex.bean.Comment;
import com.torsabex.ui.adapter.LikeListAdapter;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.List;
import java.util.Map;

/**
 * A page of the applications' reasons: added to the list, with the footer while more remain and
 * the empty text when there are none.
 */
class ReasonLoadCallback extends AsyncHttpResponseHandler {
	private final ReasonActivity activity;

	ReasonLoadCallback(ReasonActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.loadingDialog.dismiss();
		Map<String, Object> map = JsonUtil.parseActivityApply(new String(responseBody));
		// A null list means an error reply, whose message is in errorMsg.
		List<Comment> list = (List<Comment>) map.get("content");
		if (list == null) {
			ToastUtils.show(activity, (String) map.get("errorMsg"));
			activity.updateFooter(false, true);
			return;
		}
		// The first page takes the list itself and later pages append to it, so items accumulates
		// across pages.
		if (activity.items == null)
			activity.items = list;
		else
			activity.items.addAll(list);
		// For example, 20 items held with a totalCount of 45 gives more; 45 held gives none.
		// totalCount must be present, because unboxing a null throws.
		boolean more = activity.items.size() < (Integer) map.get("totalCount");
		// The footer is added only once, checked by the footer count. It is added before
		// setAdapter below, which older Android versions require for footers.
		if (more && activity.listView.getFooterViewsCount() == 0)
			activity.listView.addFooterView(activity.footerView);
		// A new adapter is built over the whole accumulated list on every page.
		activity.listView.setAdapter(new LikeListAdapter(activity, activity.items, 2));
		activity.updateFooter(false, more);
		activity.findViewById(R.id.empty_view).setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity, "网络连接失败");
		// Passing more as true keeps the footer usable for a retry.
		activity.updateFooter(false, true);
	}
}
