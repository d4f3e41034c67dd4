/*
 * Forwards the ingredient list's load-more request to SearchProductActivity.loadMoreElement; no
 * paging state is kept here.
 */
package com.torsabex.ui.activity;

import com.torsabex.widgets.PagingClickCallBack;

/** "Load more" under the ingredient results. */
public class ElementListMoreCallBack implements PagingClickCallBack {
	private final SearchProductActivity activity;

	public ElementListMoreCallBack(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMoreElement();
	}
}
