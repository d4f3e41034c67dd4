package com.torsabex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torsabex.widgets.dialog.ChoiceDialog;

/**
 * The first choice takes a photo, the second picks one from the gallery.
 */
class PickDialogListener implements AdapterView.OnItemClickListener {
	private final MyAlbum album;
	private final ChoiceDialog dialog;

	PickDialogListener(MyAlbum album, ChoiceDialog dialog) {
		this.album = album;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog closes first, before the camera or gallery opens.
		dialog.dismiss();
		// Position 0 takes a photo; any other position picks from the gallery.
		if (position == 0) {
			album.takePhoto();
		} else {
			album.pickFromGallery();
		}
	}
}
