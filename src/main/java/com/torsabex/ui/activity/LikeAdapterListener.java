package com.torsabex.ui.activity;

/** The applications' and reports' list offers no row actions; this stands by as the replies' does. */
class LikeAdapterListener extends ReplyAdapterListener {

	/**
	 * Adds nothing: behaves as ReplyAdapterListener does for the same activity.
	 */
	LikeAdapterListener(SelectedActivity activity) {
		super(activity);
	}
}
