package com.torsabex.ui.activity;

import android.view.View;

/** Back saves the categories in their order; the save closes the screen when done. */
public class SortBackClickListener implements View.OnClickListener {
	private final SortProductActivity activity;

	public SortBackClickListener(SortProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishing is left to the save, so the screen stays until saving completes.
		activity.saveCategories();
	}
}
