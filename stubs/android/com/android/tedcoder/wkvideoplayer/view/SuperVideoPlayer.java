/*
 * Stand-in for the video player library's SuperVideoPlayer: a renderer here, a plain view that
 * takes the calls SelectedActivity makes and keeps what it was told (no decoding).
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.tedcoder.wkvideoplayer.model.a;

import java.util.ArrayList;

public class SuperVideoPlayer extends FrameLayout {
	private t callback;
	private ArrayList<a> videos;
	private boolean playing;

	public SuperVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPlayCallback(t callback) {
		this.callback = callback;
	}

	public void setAutoHideController(boolean autoHide) {
	}

	/** Loads the videos and plays the first. */
	public void a(ArrayList<a> videos) {
		this.videos = videos;
		playing = true;
	}

	/** Stops playing. */
	public void a(boolean stop) {
		playing = false;
	}

	/** Releases the player. */
	public void b() {
		playing = false;
		videos = null;
	}
}
