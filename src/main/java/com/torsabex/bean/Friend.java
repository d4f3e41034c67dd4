/*
 * Serializable record of a friend with four String fields, each behind a plain getter and setter
 * with no defaults, so any field never set reads null.
 */
package com.torsabex.bean;

import java.io.Serializable;

public class Friend implements Serializable {
	private String uid;
	private String nickname;
	private String iconUrl;
	private String latestSign;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLatestSign() {
		return latestSign;
	}

	public void setLatestSign(String latestSign) {
		this.latestSign = latestSign;
	}

}
