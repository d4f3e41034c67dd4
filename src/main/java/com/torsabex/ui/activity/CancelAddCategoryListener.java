/*
 * Dismisses the add-category dialog when its cancel button is pressed.
 */
package com.torsabex.ui.activity;

import android.content.DialogInterface;

/** Closes the add-category dialog without adding. */
public class CancelAddCategoryListener implements DialogInterface.OnClickListener {
	private final SortProductActivity activity;

	public CancelAddCategoryListener(SortProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog is closed; SortProductActivity's categories stay as they were.
		dialog.dismiss();
	}
}
