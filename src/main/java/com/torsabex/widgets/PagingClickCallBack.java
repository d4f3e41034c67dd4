package com.torsabex.widgets;

/**
 * Asked by PagingListView for the next page.
 */
public interface PagingClickCallBack {
	/**
	 * Called when the next page should be fetched.
	 */
	void onLoadMore();
}
