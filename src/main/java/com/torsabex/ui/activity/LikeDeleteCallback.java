package com.torsabex.ui.activity;

/** The like was taken back. */
class LikeDeleteCallback extends LikeSaveCallback {

	LikeDeleteCallback(SelectedActivity activity) {
		// Uses the like box and unchecks it when the reply succeeds.
		super(activity, activity.likeCheckBox, false);
	}
}
