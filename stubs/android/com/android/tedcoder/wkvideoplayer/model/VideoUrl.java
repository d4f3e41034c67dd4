/*
 * Stand-in for the video player library's VideoUrl (one address of a video). Only the members
 * SelectedActivity calls.
 */
package com.android.tedcoder.wkvideoplayer.model;

public class VideoUrl {
	private String url;

	public void setFormatUrl(String url) {
		this.url = url;
	}
}
