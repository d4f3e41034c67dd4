package com.torsabex.ui.activity;

import android.view.View;

/**
 * The feedback page's back button closes it.
 */
class FeedbackBackListener implements View.OnClickListener {
	/**
	 * Closing comes wholly from finishing the activity.
	 */
	private final FeekBackActivity feedback;

	FeedbackBackListener(FeekBackActivity feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v) {
		feedback.finish();
	}
}
