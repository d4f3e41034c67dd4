package com.torsabex.ui.activity;

import com.torsabex.widgets.ScrollBottomListener;

/** Scrolling to the end loads the next reasons while there are more. */
class ReasonScrollListener implements ScrollBottomListener {
	private final ReasonActivity activity;

	ReasonScrollListener(ReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollBottom() {
		// The footer exists only while more remain; clicking it reuses its busy check and load.
		if (activity.listView.getFooterViewsCount() > 0)
			activity.footerView.performClick();
	}
}
