package com.torsabex.ui.activity;

import android.view.View;

import com.android.tedcoder.wkvideoplayer.view.t;

/**
 * The player's events: closing or finishing puts the cover back (leaving full screen); the
 * switch goes in or out of full screen.
 */
class VideoPlayCallback implements t {
	private final SelectedActivity activity;

	VideoPlayCallback(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.videoPlayer.a(true);
		activity.videoPlayer.setVisibility(View.GONE);
		activity.coverContainer.setVisibility(View.VISIBLE);
		if (activity.fullscreen)
			activity.exitFullScreen();
	}

	@Override
	public void b() {
		if (activity.fullscreen)
			activity.exitFullScreen();
		else
			activity.enterFullScreen();
	}

	@Override
	public void c() {
		a();
	}
}
