/*
 * Keeps the SortProductActivity it was given and forwards each click to its showAddCategoryDialog,
 * whatever view was clicked.
 */
package com.torsabex.ui.activity;

import android.view.View;

/** The list's footer opens the add-category dialog. */
public class AddCategoryFooterListener implements View.OnClickListener {
	private final SortProductActivity activity;

	public AddCategoryFooterListener(SortProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAddCategoryDialog();
	}
}
