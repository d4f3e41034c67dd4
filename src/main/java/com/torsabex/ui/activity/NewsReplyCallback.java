package com.torsabex.ui.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.bean.Comment;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.List;
import java.util.Map;

/**
 * A page of the news replies under the page: the first page replaces the list, later pages add
 * to it; the footer stays while more remain.
 */
class NewsReplyCallback extends AsyncHttpResponseHandler {
	final SelectedActivity activity;

	NewsReplyCallback(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		showPage(JsonUtil.parseNewsFindPager(new String(responseBody)), true);
	}

	/** Shows the parsed page: replies (with their actions) or applications and reports. */
	@SuppressWarnings("unchecked")
	final void showPage(Map<String, Object> map, boolean replies) {
		// Cleared first, so even an error reply lets the footer load again.
		activity.loadingMore = false;
		List<Comment> list = (List<Comment>) map.get("content");
		if (list == null) {
			ToastUtils.show(activity, (String) map.get("errorMsg"));
			activity.updateLoadMoreView(false, true);
			return;
		}
		// A null replyList marks the first page; that page's list then becomes replyList itself.
		if (activity.replyList == null)
			activity.replyList = list;
		else
			activity.replyList.addAll(list);
		// a reload adds the footer once more: keep at most one
		while (activity.replyListView.removeFooterView(activity.loadMoreView))
			;
		// Compared after adding. For example, 20 of 45 loaded keeps the footer, and 45 of 45 drops
		// it.
		boolean more = activity.replyList.size() < (Integer) map.get("totalCount");
		if (more)
			activity.replyListView.addFooterView(activity.loadMoreView);
		// Set after the footer changes, because older ListViews only take footers added before
		// setAdapter.
		activity.replyListView.setAdapter(replies ? activity.createReplyAdapter() : activity.createLikeAdapter());
		activity.updateLoadMoreView(false, more);
		// The divider shows only when there is at least one reply.
		activity.replyDivider.setVisibility(activity.replyList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loadingMore = false;
		ToastUtils.show(activity, "网络连接失败");
		activity.updateLoadMoreView(false, true);
	}
}
