package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.R;

/**
 * The news page's bottom bar: favourite and like switch their state on the server; the middle
 * item writes a comment.
 */
class ActionClickListener implements View.OnClickListener {
	private final SelectedActivity activity;

	ActionClickListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.linear_layout_favorite) {
			// The box's current state picks the call. This listener never changes the box itself.
			if (activity.favoriteCheckBox.isChecked())
				activity.deleteFavorite();
			else
				activity.saveFavorite();
		} else if (v.getId() == R.id.linear_layout_like) {
			if (activity.likeCheckBox.isChecked())
				activity.deleteLike();
			else
				activity.saveLike();
		} else {
			// Every view other than the two ids opens the comment entry.
			activity.openReply(0, -1);
		}
	}
}
