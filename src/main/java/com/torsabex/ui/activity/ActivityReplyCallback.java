package com.torsabex.ui.activity;

/**
 * A page of an activity's messages, shown like the news replies.
 */
class ActivityReplyCallback extends NewsReplyCallback {

	/**
	 * Adds nothing; every behaviour is inherited from NewsReplyCallback.
	 */
	ActivityReplyCallback(SelectedActivity activity) {
		super(activity);
	}
}
