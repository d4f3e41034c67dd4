package com.torsabex.widgets;

import android.widget.AbsListView;

/**
 * Loads the next page when the list is scrolled to its last row.
 */
class PagingScrollListener implements AbsListView.OnScrollListener {
	private final PagingListView listView;

	PagingScrollListener(PagingListView listView) {
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Asks only once scrolling has stopped with the final item on screen, so a fling past the
		// end triggers one load rather than one per frame.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			listView.loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Each scroll event is passed on whenever a callback is set.
		if (listView.scrollCallBack != null)
			listView.scrollCallBack.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
