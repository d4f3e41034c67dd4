package com.torsabex.ui.activity;

/** The picture of a product chosen in the search (request 4); works as CoverLoadCallback. */
class IconLoadCallback extends CoverLoadCallback {
	/**
	 * No override: the loaded picture is handled exactly as a cover is.
	 */
	IconLoadCallback(NewProductActivity activity) {
		super(activity);
	}
}
