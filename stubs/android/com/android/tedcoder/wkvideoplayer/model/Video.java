/*
 * Stand-in for the video player library's Video: the addresses of one video.
 */
package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

public class Video {
	private ArrayList<VideoUrl> urls;

	public void setVideoUrl(ArrayList<VideoUrl> urls) {
		this.urls = urls;
	}
}
