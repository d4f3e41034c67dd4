package com.torsabex.ui.activity;

/** Back: closes the screen. */
class ReplyCancelClick extends BackClickListener2 {

	/**
	 * All behavior comes from BackClickListener2; only the activity type is narrowed.
	 */
	ReplyCancelClick(ReplyActivity activity) {
		super(activity);
	}
}
