package com.torsabex.ui.activity;

import com.torsabex.widgets.PagingClickCallBack;

/** "Load more" under the products that contain the ingredient. */
public class ComponentListClickCallBack implements PagingClickCallBack {
	private final ComponentDtlActivity activity;

	public ComponentListClickCallBack(ComponentDtlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Paging is left to the activity; this only forwards the tap.
		activity.loadMore();
	}
}
