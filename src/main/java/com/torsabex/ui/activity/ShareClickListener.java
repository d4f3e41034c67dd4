package com.torsabex.ui.activity;

import android.view.View;

/** The title bar's share: asks where to share. */
class ShareClickListener implements View.OnClickListener {
	private final SelectedActivity activity;

	ShareClickListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only opens the dialog; the share itself runs from ShareDialogCallback.
		activity.showShareDialog();
	}
}
