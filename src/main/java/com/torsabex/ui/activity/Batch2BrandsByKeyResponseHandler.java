package com.torsabex.ui.activity;

/** The brands matching a key, all in one reply (no paging); shown as a page is. */
class Batch2BrandsByKeyResponseHandler extends Batch2BrandsResponseHandler {
	/**
	 * Adds nothing: the parent's key check and replace rules apply unchanged.
	 */
	Batch2BrandsByKeyResponseHandler(SearchBatchActivity2 activity, String key) {
		super(activity, key);
	}
}
