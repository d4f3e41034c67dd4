package com.torsabex.ui.activity;

/** The news was kept among the favourites. */
class FavoriteSaveCallback extends LikeSaveCallback {

	/**
	 * Checks the favourite box once the save succeeds.
	 */
	FavoriteSaveCallback(SelectedActivity activity) {
		super(activity, activity.favoriteCheckBox, true);
	}
}
