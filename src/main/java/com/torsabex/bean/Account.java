/*
 * Serializable holder of an account's fields, each read and written by a plain getter and setter
 * with no checks, so the whole object can be put into an Intent or Bundle.
 */
package com.torsabex.bean;

import java.io.Serializable;

public class Account implements Serializable {
	private String uid;
	private String userName;
	private String phone;
	private String headIcoUrl;
	private String nikeName;
	private String sign;
	/**
	 * A primitive int, so an account that never had it set reads 0, while the String fields read
	 * null.
	 */
	private int currIntegral;
	private String inviteNo;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadIcoUrl() {
		return headIcoUrl;
	}

	public void setHeadIcoUrl(String headIcoUrl) {
		this.headIcoUrl = headIcoUrl;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getCurrIntegral() {
		return currIntegral;
	}

	public void setCurrIntegral(int currIntegral) {
		this.currIntegral = currIntegral;
	}

	public String getInviteNo() {
		return inviteNo;
	}

	public void setInviteNo(String inviteNo) {
		this.inviteNo = inviteNo;
	}

}
