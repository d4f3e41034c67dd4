package com.torsabex.ui.activity;

/** The cover of a product scanned from the form (request 5); works as CoverLoadCallback. */
class CoverLoadCallback2 extends CoverLoadCallback {
	/**
	 * Only the request it serves differs; the handling is the parent's.
	 */
	CoverLoadCallback2(NewProductActivity activity) {
		super(activity);
	}
}
