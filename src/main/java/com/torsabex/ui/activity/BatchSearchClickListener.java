/*
 * Starts a brand search for the trimmed keyword when search is tapped, hiding the soft keyboard
 * first.
 */
package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.util.DisplayUtils;

/** Searches the brands for the typed keyword. */
class BatchSearchClickListener implements View.OnClickListener {
	private final SearchBatchActivity activity;

	BatchSearchClickListener(SearchBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DisplayUtils.hideSoftInput(activity);
		String key = activity.searchEdit.getText().toString().trim();
		// Nulling brands marks a fresh start, so the reply replaces the list. Type 0 runs the
		// paged query and other types the by-key query.
		activity.brands = null;
		if (activity.type == 0)
			activity.loadBrands(key, activity.brand, true);
		else
			activity.loadBrandsByKey(key, true);
	}
}
