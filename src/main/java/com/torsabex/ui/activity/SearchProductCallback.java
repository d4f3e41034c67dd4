package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.bean.Product;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.List;
import java.util.Map;

/**
 * A page of search results for the keyword: a new search replaces the list, the footer's "加载更多"
 * adds to it; the footer stays while more remain. A reply for a keyword no longer typed is dropped.
 */
class SearchProductCallback extends AsyncHttpResponseHandler {
	final SearchActivity activity;
	final String keyWord;

	SearchProductCallback(SearchActivity activity, String keyWord) {
		this.activity = activity;
		this.keyWord = keyWord;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A reply for an older keyword is dropped, so fast typing never shows stale results.
		if (!keyWord.equals(activity.keyword)) {
			return;
		}
		Map<String, Object> map = JsonUtil.parseSearchProduct(new String(responseBody));
		List<Product> list = (List<Product>) map.get("content");
		// No content means an error; loadingMore is cleared and the footer stays tappable to
		// retry.
		if (list == null) {
			activity.loadingMore = false;
			activity.updateFooter(false, true);
			ToastUtils.show(activity, (String) map.get("errorMsg"));
			return;
		}
		// Loading more appends; a new search replaces the list object outright.
		if (activity.loadingMore) {
			activity.results.addAll(list);
		} else {
			activity.results = list;
		}
		activity.loadingMore = false;
		// The adapter is made once and reused for every later page.
		if (activity.adapter == null) {
			activity.adapter = new ProductAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
		// More remain while fewer than totalCount are held, e.g. 20 held of 35.
		boolean hasMore = activity.results.size() < (Integer) map.get("totalCount");
		// The footer is added once, only when needed; afterwards updateFooter alone shows its
		// state.
		if (hasMore && activity.listView.getFooterViewsCount() == 0) {
			activity.listView.addFooterView(activity.footerView);
		}
		activity.updateFooter(false, hasMore);
		activity.adapter.setData(activity.results);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Clearing loadingMore lets the footer be tapped again after a failure.
		activity.loadingMore = false;
		ToastUtils.show(activity, "网络连接失败");
	}
}
