package com.torsabex.ui.activity;

import com.torsabex.bean.Comment;

/** One's own message on an activity was deleted: it leaves the list. */
class DeleteActivityReplyCallback extends DeleteNewsReplyCallback {

	/**
	 * Removal and refresh are the same as for a news reply.
	 */
	DeleteActivityReplyCallback(SelectedActivity activity, Comment item) {
		super(activity, item);
	}
}
