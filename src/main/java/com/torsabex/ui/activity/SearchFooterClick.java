package com.torsabex.ui.activity;

import android.view.View;

/** The footer's "加载更多": asks for the next page of the same search. */
class SearchFooterClick implements View.OnClickListener {
	final SearchActivity activity;

	SearchFooterClick(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A page already loading ignores further taps; the callback clears loadingMore again.
		if (activity.loadingMore) {
			return;
		}
		activity.loadingMore = true;
		activity.updateFooter(true, true);
		// brandType 0 pages products within the brand; any other type pages brands.
		if (activity.brandType == 0) {
			activity.searchProducts(activity.keyword, activity.brand, false);
		} else {
			activity.searchBrands(activity.keyword, false);
		}
	}
}
