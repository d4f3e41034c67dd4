/*
 * Stand-in for the video player library's SuperVideoPlayer: a renderer here, a plain view that
 * takes the calls SelectedActivity makes and keeps what it was told (no decoding).
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.tedcoder.wkvideoplayer.model.Video;

import java.util.ArrayList;

public class SuperVideoPlayer extends FrameLayout {
	/** What the player tells the screen that holds it. */
	public interface VideoPlayCallbackImpl {
		/** The user closed the video. */
		void onCloseVideo();

		/** The user switched between the page and full screen. */
		void onSwitchPageType();

		/** The video played to its end. */
		void onPlayFinish();
	}

	private VideoPlayCallbackImpl callback;
	private ArrayList<Video> videos;
	private boolean playing;

	public SuperVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
		this.callback = callback;
	}

	public void setAutoHideController(boolean autoHide) {
	}

	/** Loads the videos and plays the first. */
	public void loadMultipleVideo(ArrayList<Video> videos) {
		this.videos = videos;
		// Only a flag in this stub; the library's player decodes and plays the video.
		playing = true;
	}

	/** Pauses playing. */
	public void pausePlay(boolean showController) {
		playing = false;
	}

	/** Releases the player. */
	public void close() {
		playing = false;
		videos = null;
	}
}
