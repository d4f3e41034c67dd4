package com.torsabex.widgets;

/**
 * Told of PagingListView's scrolling.
 */
public interface PagingScrollCallBack {
	/**
	 * The same arguments as AbsListView's onScroll, passed on unchanged.
	 */
	void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
