package com.torsabex.ui.activity;

import android.view.View;

/** A tap on the video's cover plays it, as its play button does. */
class CoverClickListener implements View.OnClickListener {
	/**
	 * A tap on the cover goes through the play button, so both share one start.
	 */
	private final SelectedActivity activity;

	CoverClickListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playIcon.performClick();
	}
}
