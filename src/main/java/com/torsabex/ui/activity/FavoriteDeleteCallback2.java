package com.torsabex.ui.activity;

/** The news was taken off the favourites. */
class FavoriteDeleteCallback2 extends LikeSaveCallback {

	/**
	 * Unchecks the favourite box, the reverse of FavoriteSaveCallback.
	 */
	FavoriteDeleteCallback2(SelectedActivity activity) {
		super(activity, activity.favoriteCheckBox, false);
	}
}
