package com.torsabex.ui.activity;

/** Back: closes the screen. */
class SubmitBackClickListener extends BackClickListener2 {

	/**
	 * All behaviour comes from BackClickListener2; this only narrows the activity to
	 * SubmitActivity.
	 */
	SubmitBackClickListener(SubmitActivity activity) {
		super(activity);
	}
}
