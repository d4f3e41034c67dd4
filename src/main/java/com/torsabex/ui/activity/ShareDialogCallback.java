package com.torsabex.ui.activity;

import com.torsabex.widgets.dialog.OnShareListener;

/** The share dialog's choice: shares the page there. */
class ShareDialogCallback implements OnShareListener {
	private final SelectedActivity activity;

	ShareDialogCallback(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(int toWhere) {
		// toWhere is passed on unchanged; SelectedActivity.share decides what it means.
		activity.share(toWhere);
	}
}
