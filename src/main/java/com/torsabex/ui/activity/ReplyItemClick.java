/*
 * Opens the system image picker when the last cell of ReplyActivity's picture grid is tapped; the
 * result comes back with request code 1.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

/** The "add" picture: picks one from the gallery (answered as request 1). */
class ReplyItemClick implements AdapterView.OnItemClickListener {
	private final ReplyActivity activity;

	ReplyItemClick(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last imageUrls entry is the add cell. For example, with two pictures picked the size
		// is 3, so only position 2 opens the picker.
		if (position == activity.imageUrls.size() - 1) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 1);
		}
	}
}
