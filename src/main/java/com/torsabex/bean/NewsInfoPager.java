package com.torsabex.bean;

import java.io.Serializable;

/**
 * Serializable record of a pager entry with an int id, a title and a cover address, each behind a
 * plain getter and setter.
 */
public class NewsInfoPager implements Serializable {
	private int id;
	private String title;
	private String coverUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

}
