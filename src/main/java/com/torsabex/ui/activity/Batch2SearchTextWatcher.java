/*
 * Restarts the brand search after every edit of the search box, using the trimmed text as the key.
 */
package com.torsabex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the brands as the user types. */
class Batch2SearchTextWatcher implements TextWatcher {
	private final SearchBatchActivity2 activity;

	Batch2SearchTextWatcher(SearchBatchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Nulling brands first marks the request as a fresh start, so its handler replaces the
		// held list instead of appending. Type 0 uses the paged query, other types the by-key one.
		activity.brands = null;
		if (activity.type == 0)
			activity.loadBrands(s.toString().trim(), activity.brand, true);
		else
			activity.loadBrandsByKey(s.toString().trim(), true);
	}
}
