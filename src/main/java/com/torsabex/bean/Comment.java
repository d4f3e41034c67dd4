/*
 * Serializable record of a comment and, in the parent fields, of the comment it answers. It holds
 * plain fields with getters and setters and does no checks.
 */
package com.torsabex.bean;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
	private int id;
	/**
	 * userId and parentId are Strings while id is an int, so comparing one comment's id with
	 * another's parentId needs a conversion.
	 */
	private String userId;
	/**
	 * The underscore in the name carries into the bean methods getTxt_comment and setTxt_comment.
	 */
	private String txt_comment;
	private boolean hot;
	/**
	 * Primitive, so an unset count reads 0 and hot reads false.
	 */
	private int hotNum;
	/**
	 * The getters return the stored list itself, so a caller that changes it changes this comment
	 * too; unset lists read null, not empty.
	 */
	private List<String> iconUrls;
	private String time;
	private String headerUrl;
	private String name;
	private String parentId;
	private String parentContent;
	private List<String> parentIconUrls;
	private String parentName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTxt_comment() {
		return txt_comment;
	}

	public void setTxt_comment(String txt_comment) {
		this.txt_comment = txt_comment;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public int getHotNum() {
		return hotNum;
	}

	public void setHotNum(int hotNum) {
		this.hotNum = hotNum;
	}

	public List<String> getIconUrls() {
		return iconUrls;
	}

	public void setIconUrls(List<String> iconUrls) {
		this.iconUrls = iconUrls;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentContent() {
		return parentContent;
	}

	public void setParentContent(String parentContent) {
		this.parentContent = parentContent;
	}

	public List<String> getParentIconUrls() {
		return parentIconUrls;
	}

	public void setParentIconUrls(List<String> parentIconUrls) {
		this.parentIconUrls = parentIconUrls;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

}
