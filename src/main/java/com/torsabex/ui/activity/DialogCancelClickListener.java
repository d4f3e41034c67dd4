/*
 * Finishes SearchDialogActivity when the view this listener is set on is clicked; no result is set
 * before finishing.
 */
package com.torsabex.ui.activity;

import android.view.View;

/**
 * The filter's cancel button closes it.
 */
class DialogCancelClickListener implements View.OnClickListener {
	private final SearchDialogActivity dialog;

	DialogCancelClickListener(SearchDialogActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
	}
}
