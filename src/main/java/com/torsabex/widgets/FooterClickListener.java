package com.torsabex.widgets;

import android.view.View;

/**
 * The footer's "load more" asks for the next page.
 */
class FooterClickListener implements View.OnClickListener {
	private final PagingListView listView;

	FooterClickListener(PagingListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		// The same call PagingScrollListener makes when the last row is reached.
		listView.loadNextPage();
	}
}
