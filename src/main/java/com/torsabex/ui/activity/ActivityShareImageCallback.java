package com.torsabex.ui.activity;

/** Shares an activity's page with its cover, as the news is shared. */
class ActivityShareImageCallback extends NewsShareImageCallback {

	/**
	 * Adds nothing to NewsShareImageCallback.
	 */
	ActivityShareImageCallback(SelectedActivity activity, int toWhere, String title, String url) {
		super(activity, toWhere, title, url);
	}
}
