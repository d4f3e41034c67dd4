package com.torsabex.ui.activity;

/** Back: closes the screen. */
class ReportBackClick extends BackClickListener2 {

	/**
	 * All behavior comes from BackClickListener2; only the activity type is narrowed.
	 */
	ReportBackClick(ReportActivity activity) {
		super(activity);
	}
}
