package com.torsabex.ui.activity;

import android.view.View;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;

/**
 * The player's events: closing or finishing puts the cover back (leaving full screen); the
 * switch goes in or out of full screen.
 */
class VideoPlayCallback implements SuperVideoPlayer.VideoPlayCallbackImpl {
	private final SelectedActivity activity;

	VideoPlayCallback(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCloseVideo() {
		// Playback is paused before the player is hidden and the cover shown again.
		activity.videoPlayer.pausePlay(true);
		activity.videoPlayer.setVisibility(View.GONE);
		activity.coverContainer.setVisibility(View.VISIBLE);
		if (activity.fullscreen)
			activity.exitFullScreen();
	}

	@Override
	public void onSwitchPageType() {
		if (activity.fullscreen)
			activity.exitFullScreen();
		else
			activity.enterFullScreen();
	}

	@Override
	public void onPlayFinish() {
		// Finishing is handled exactly as closing, so the cover and full-screen state are restored
		// the same way.
		onCloseVideo();
	}
}
