/*
 * Stand-in for the video player library's video (model.a): the addresses of one video.
 */
package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

public class a {
	private ArrayList<VideoUrl> urls;

	/** Sets the video's addresses. */
	public void a(ArrayList<VideoUrl> urls) {
		this.urls = urls;
	}
}
