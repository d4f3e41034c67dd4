package com.torsabex.ui.activity;

import com.torsabex.widgets.PagingClickCallBack;

/** The list's "load more": fetches the page after the rows already shown. */
class ConsultationListClickCallBack implements PagingClickCallBack {
	/**
	 * The activity keeps the page state; this only forwards the request.
	 */
	private final ConsultationTypeActivity activity;

	ConsultationListClickCallBack(ConsultationTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMore();
	}
}
