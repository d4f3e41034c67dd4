package com.torsabex.ui.activity;

/** Scrolling to the page's end loads the list's next page while there is one. */
class ReplyListScrollListener implements com.torsabex.widgets.ScrollBottomListener {
	private final SelectedActivity activity;

	ReplyListScrollListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollBottom() {
		// The footer exists only while more remain; clicking it reuses its load logic.
		if (activity.replyListView.getFooterViewsCount() > 0)
			activity.loadMoreView.performClick();
	}
}
