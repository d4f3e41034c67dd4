/*
 * Reacts to taps in the feedback picture grid; only the last cell, the add cell, opens the system
 * gallery picker.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

/**
 * The last cell ("add") picks a picture from the gallery.
 */
class FeedbackPicClickListener implements AdapterView.OnItemClickListener {
	private final FeekBackActivity feedback;

	FeedbackPicClickListener(FeekBackActivity feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With three entries, only position 2 opens the picker; taps on the other cells do
		// nothing.
		if (position == feedback.picNames.size() - 1) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The chosen image comes back to FeekBackActivity's onActivityResult with request code
			// 1.
			feedback.startActivityForResult(intent, 1);
		}
	}
}
