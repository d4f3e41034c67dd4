package com.torsabex.ui.activity;

/** Back: closes the screen. */
class ReasonButtonClick extends BackClickListener2 {

	/**
	 * All behavior comes from BackClickListener2; only the activity type is narrowed.
	 */
	ReasonButtonClick(ReasonActivity activity) {
		super(activity);
	}
}
