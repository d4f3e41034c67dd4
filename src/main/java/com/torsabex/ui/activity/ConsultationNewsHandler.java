package com.torsabex.ui.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;

import org.apache.http.Header;

import java.util.List;
import java.util.Map;

/**
 * A page of a category's news: replaces the list, or adds to it when loading more; shows the
 * empty text when there is nothing and the footer while more remain.
 */
class ConsultationNewsHandler extends AsyncHttpResponseHandler {
	/**
	 * Shared with the activities handler, which reads the same activity fields.
	 */
	final ConsultationTypeActivity activity;

	ConsultationNewsHandler(ConsultationTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.newsList = showPage(JsonUtil.parseHeadLines(new String(responseBody)), activity.newsList,
				activity.newsAdapter);
	}

	/** Shows the parsed page in the adapter; returns the list now shown. */
	@SuppressWarnings("unchecked")
	final <T> List<T> showPage(Map<String, Object> map, List<T> shown, BaseListAdapter<T> adapter) {
		// A missing "content" means the server sent an error instead of a page.
		List<T> list = (List<T>) map.get("content");
		if (list != null) {
			// An appended page merges into the list already shown, which is then handed back.
			if (activity.loadingMore && shown != null) {
				shown.addAll(list);
				list = shown;
			}
			adapter.setData(list);
			// When content is present, "totalCount" must be too; e.g. 30 shown of 30 hides "load
			// more".
			activity.listView.setHasMore(list.size() < (Integer) map.get("totalCount"));
			activity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			ToastUtils.show(activity, (String) map.get("errorMsg"));
			// On an error the list shown stays as it was.
			list = shown;
		}
		// The flag and the refresh reset on both paths, so neither stays stuck.
		activity.loadingMore = false;
		activity.finishRefresh();
		return list;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.show(activity, "网络连接失败");
		activity.loadingMore = false;
		// More is kept offered, so the failed page can be asked for again.
		activity.listView.setHasMore(true);
		activity.finishRefresh();
	}
}
