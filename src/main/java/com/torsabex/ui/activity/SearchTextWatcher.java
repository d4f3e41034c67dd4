/*
 * Starts a fresh search with the whole current text on every change in SearchActivity: for
 * products when brandType is 0, and for brands otherwise.
 */
package com.torsabex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Searches again, from the first page, as the user types. */
class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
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
		// This flag is cleared first because SearchProductCallback reads it to decide whether the
		// reply replaces or appends to the results.
		activity.loadingMore = false;
		if (activity.brandType == 0) {
			activity.searchProducts(s.toString(), activity.brand, true);
		} else {
			activity.searchBrands(s.toString(), true);
		}
	}
}
