package com.torsabex.ui.activity;

/** A page of brands (each an id and a brand name); shown as SearchProductCallback shows products. */
class SearchBrandCallback extends SearchProductCallback {
	/**
	 * Everything, the stale-keyword check included, comes from SearchProductCallback.
	 */
	SearchBrandCallback(SearchActivity activity, String keyWord) {
		super(activity, keyWord);
	}
}
