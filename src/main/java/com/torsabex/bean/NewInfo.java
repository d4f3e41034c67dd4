package com.torsabex.bean;

import com.torsabex.model.AuthorInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable record of a news item with its linked products and authors, held in plain fields
 * with getters and setters. Both list element types are Serializable, so the whole item serializes
 * in one piece.
 */
public class NewInfo implements Serializable {
	private int id;
	private String title;
	private String coverPicUrl;
	private String coverVideoUrl;
	/**
	 * The counts arrive and stay as Strings, so adding to them or sorting by them needs parsing
	 * first.
	 */
	private String hotCount;
	private String replyCount;
	private String updateTime;
	private String timeVideo;
	private String productInfoId;
	/**
	 * These are bean Products, not model Products; the getter returns the stored list, or null
	 * when none was set.
	 */
	private List<Product> products;
	/**
	 * Both flags read false when unset.
	 */
	private boolean favorite;
	private boolean hot;
	/**
	 * All tags are kept in a single String; nothing here splits them.
	 */
	private String tags;
	/**
	 * A list of AuthorInfo, where Activity keeps a single one.
	 */
	private List<AuthorInfo> authors;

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

	public String getCoverPicUrl() {
		return coverPicUrl;
	}

	public void setCoverPicUrl(String coverPicUrl) {
		this.coverPicUrl = coverPicUrl;
	}

	public String getCoverVideoUrl() {
		return coverVideoUrl;
	}

	public void setCoverVideoUrl(String coverVideoUrl) {
		this.coverVideoUrl = coverVideoUrl;
	}

	public String getHotCount() {
		return hotCount;
	}

	public void setHotCount(String hotCount) {
		this.hotCount = hotCount;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getTimeVideo() {
		return timeVideo;
	}

	public void setTimeVideo(String timeVideo) {
		this.timeVideo = timeVideo;
	}

	public String getProductInfoId() {
		return productInfoId;
	}

	public void setProductInfoId(String productInfoId) {
		this.productInfoId = productInfoId;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public List<AuthorInfo> getAuthors() {
		return authors;
	}

	public void setAuthors(List<AuthorInfo> authors) {
		this.authors = authors;
	}
}
