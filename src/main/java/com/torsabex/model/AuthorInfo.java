package com.torsabex.model;

import java.io.Serializable;

/**
 * An author (name and avatar), or a brand of the batch-code service (id and name) with how often
 * the user picked it and the section label it shows under in the brand picker.
 */
public class AuthorInfo implements Serializable {
	/**
	 * Only the fields of the kind in use are set. The others stay null, or 0 for useCount.
	 */
	private String id;
	private String name;
	private String avatarUrl;
	private int useCount;
	private String label;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getUseCount() {
		return useCount;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
