package com.torsabex.ui.activity;

import android.view.View;

/**
 * "管理"/"完成" switches the album in and out of edit mode.
 */
class ManageClickListener implements View.OnClickListener {
	private final MyAlbum album;

	ManageClickListener(MyAlbum album) {
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		// The same button both enters and leaves edit mode.
		album.toggleEditMode();
	}
}
