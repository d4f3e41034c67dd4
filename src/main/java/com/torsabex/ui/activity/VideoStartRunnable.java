package com.torsabex.ui.activity;

/** Gives the player the page's video and starts it. */
class VideoStartRunnable implements Runnable {
	private final SelectedActivity activity;

	VideoStartRunnable(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The video list is built when the runnable runs, not when it is created.
		activity.videoPlayer.loadMultipleVideo(activity.buildVideoList());
	}
}
