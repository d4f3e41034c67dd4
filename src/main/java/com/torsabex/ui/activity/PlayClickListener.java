package com.torsabex.ui.activity;

import android.view.View;

/** The cover's play button: the player takes the cover's place and plays. */
class PlayClickListener implements View.OnClickListener {
	private final SelectedActivity activity;

	PlayClickListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.coverContainer.setVisibility(View.GONE);
		activity.videoPlayer.setVisibility(View.VISIBLE);
		// Posted, so the player starts after this visibility change has been processed.
		activity.videoPlayer.post(new VideoStartRunnable(activity));
		activity.videoPlayed = true;
	}
}
