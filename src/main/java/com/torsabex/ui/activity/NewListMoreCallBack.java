/*
 * Forwards the results list's load-more request to the activity's paging of new products.
 */
package com.torsabex.ui.activity;

import com.torsabex.widgets.PagingClickCallBack;

/** "Load more" under the product results. */
public class NewListMoreCallBack implements PagingClickCallBack {
	private final SearchProductActivity activity;

	public NewListMoreCallBack(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMoreNew();
	}
}
