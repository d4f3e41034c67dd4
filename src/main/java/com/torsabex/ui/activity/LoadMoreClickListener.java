package com.torsabex.ui.activity;

import android.view.View;

/** The list's footer: loads the next page, one at a time. */
class LoadMoreClickListener implements View.OnClickListener {
	private final SelectedActivity activity;

	LoadMoreClickListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps made while a page loads are ignored; NewsReplyCallback clears loadingMore.
		if (!activity.loadingMore) {
			activity.loadingMore = true;
			activity.loadMore();
		}
	}
}
