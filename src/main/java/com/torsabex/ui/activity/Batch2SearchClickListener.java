/*
 * Starts a brand search for the trimmed keyword when search is tapped, hiding the soft keyboard
 * first.
 */
package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.util.DisplayUtils;

/** Searches the brands for the typed keyword. */
class Batch2SearchClickListener implements View.OnClickListener {
	private final SearchBatchActivity2 activity;

	Batch2SearchClickListener(SearchBatchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DisplayUtils.hideSoftInput(activity);
		String key = activity.searchEdit.getText().toString().trim();
		// Nulling brands makes the new handler treat this as a fresh start, so its rows replace
		// the old ones. Type 0 runs the paged query; any other type runs the by-key query.
		activity.brands = null;
		if (activity.type == 0)
			activity.loadBrands(key, activity.brand, true);
		else
			activity.loadBrandsByKey(key, true);
	}
}
