/*
 * Dismisses the photo choice dialog, then runs the chosen source on the product screen.
 */
package com.torsabex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torsabex.widgets.dialog.ChoiceDialog;

/** "拍照" takes a photo, "从相册选择" picks one from the gallery. */
class PhotoChoiceListener implements AdapterView.OnItemClickListener {
	final NewProductActivity activity;
	final ChoiceDialog dialog;

	PhotoChoiceListener(NewProductActivity activity, ChoiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		// Position 0 takes a photo; any other position opens the gallery.
		if (position == 0) {
			activity.capturePhoto();
		} else {
			activity.pickImageFromGallery();
		}
	}
}
