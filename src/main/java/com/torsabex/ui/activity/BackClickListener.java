package com.torsabex.ui.activity;

import android.view.View;

/**
 * The album's back button closes it.
 */
class BackClickListener implements View.OnClickListener {
	private final MyAlbum album;

	BackClickListener(MyAlbum album) {
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		// Finishes without setting a result, returning to the previous screen.
		album.finish();
	}
}
