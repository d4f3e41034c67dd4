package com.torsabex.ui.activity;

import android.view.View;

/** The footer: loads the next 20 reasons, one page at a time. */
class ReasonFooterClick implements View.OnClickListener {
	private final ReasonActivity activity;

	ReasonFooterClick(ReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A visible loading bar means a page is already on its way, so further taps are ignored.
		if (activity.loadingBar.getVisibility() != View.VISIBLE) {
			activity.updateFooter(true, false);
			activity.loadReasons();
		}
	}
}
