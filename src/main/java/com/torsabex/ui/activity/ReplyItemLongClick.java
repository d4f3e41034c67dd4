/*
 * Removes a picked picture on long press from both imageUris and imageUrls, then refreshes the
 * grid.
 */
package com.torsabex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/** A long press on a picked picture takes it off. */
class ReplyItemLongClick implements AdapterView.OnItemLongClickListener {
	private final ReplyActivity activity;

	ReplyItemLongClick(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past imageUris' size are the add cell; returning false leaves that press
		// unhandled.
		if (position >= activity.imageUris.size())
			return false;
		// Both lists are removed at the same index so that they stay aligned.
		activity.imageUris.remove(position);
		activity.imageUrls.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
		return true;
	}
}
