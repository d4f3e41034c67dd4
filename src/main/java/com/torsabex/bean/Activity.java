/*
 * Serializable record of an activity, with plain fields, getters and setters. It nests a product
 * from this package and an author from the model package; both are Serializable, so the whole
 * object serializes in one piece.
 */
package com.torsabex.bean;

import com.torsabex.model.AuthorInfo;

import java.io.Serializable;

public class Activity implements Serializable {
	private int id;
	private String name;
	private String imgUrl;
	private String coverVideoUrl;
	private int type;
	/**
	 * The three times are kept as strings exactly as set; nothing here parses or compares them.
	 */
	private String updateTime;
	private String startTime;
	private String endTime;
	private String duration;
	/**
	 * This is com.torsabex.bean.Product, not the model Product that the ingredient screens use;
	 * the two are separate classes with separate fields.
	 */
	private Product product;
	private int useIntegral;
	/**
	 * Each of these four flags reads false when not set, and useIntegral reads 0; isAppley and
	 * setAppley keep the field's spelling.
	 */
	private boolean end;
	private boolean appley;
	private boolean applySuccess;
	private boolean manager;
	/**
	 * A single AuthorInfo, where NewInfo keeps a list of them.
	 */
	private AuthorInfo author;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCoverVideoUrl() {
		return coverVideoUrl;
	}

	public void setCoverVideoUrl(String coverVideoUrl) {
		this.coverVideoUrl = coverVideoUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public int getUseIntegral() {
		return useIntegral;
	}

	public void setUseIntegral(int useIntegral) {
		this.useIntegral = useIntegral;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public boolean isAppley() {
		return appley;
	}

	public void setAppley(boolean appley) {
		this.appley = appley;
	}

	public boolean isApplySuccess() {
		return applySuccess;
	}

	public void setApplySuccess(boolean applySuccess) {
		this.applySuccess = applySuccess;
	}

	public boolean isManager() {
		return manager;
	}

	public void setManager(boolean manager) {
		this.manager = manager;
	}

	public AuthorInfo getAuthor() {
		return author;
	}

	public void setAuthor(AuthorInfo author) {
		this.author = author;
	}
}
