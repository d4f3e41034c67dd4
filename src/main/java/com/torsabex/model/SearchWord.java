package com.torsabex.model;

import java.io.Serializable;

/**
 * A search keyword (recent or hot) and the tab it belongs to: 0 products, 1 ingredients.
 */
public class SearchWord implements Serializable {
	private String keyword;
	/**
	 * Defaults to 0, so a word whose type is never set counts as a product search.
	 */
	private int type;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
