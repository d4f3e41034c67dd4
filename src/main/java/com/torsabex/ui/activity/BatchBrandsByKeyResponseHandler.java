package com.torsabex.ui.activity;

/** The brands matching a key, all in one reply (no paging); shown as a page is. */
class BatchBrandsByKeyResponseHandler extends BatchBrandsResponseHandler {
	/**
	 * Adds nothing: the parent's key check and replace rules apply unchanged.
	 */
	BatchBrandsByKeyResponseHandler(SearchBatchActivity activity, String key) {
		super(activity, key);
	}
}
