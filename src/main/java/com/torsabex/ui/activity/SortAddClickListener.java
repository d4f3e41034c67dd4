package com.torsabex.ui.activity;

import android.view.View;

/** The title bar's add button opens the add-category dialog. */
public class SortAddClickListener implements View.OnClickListener {
	private final SortProductActivity activity;

	public SortAddClickListener(SortProductActivity activity) {
		this.activity = activity;
	}

	/**
	 * The clicked view is not read; every click opens the same dialog.
	 */
	@Override
	public void onClick(View v) {
		activity.showAddCategoryDialog();
	}
}
