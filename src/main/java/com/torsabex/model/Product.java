/*
 * Builds products from server JSON: parse reads one object, with its ingredients when they are
 * present, and parseList maps an array through it. Only the favourite flag changes afterwards.
 */
package com.torsabex.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A cosmetic in the ingredient database, and the compare cart's item.
 */
public class Product implements Serializable {
	private String productId;
	private String name;
	private String brand;
	private String imageUrl;
	private String description;
	private String tags;
	private double price;
	private String capacity;
	private double score;
	private int firstBadge;
	private int secondBadge;
	private int thirdBadge;
	/** In the compare cart. */
	private boolean favorite;
	private List<Ingredient> ingredients;

	/** A cosmetic as the server sends it; "ingredients" only where the reply holds them. */
	public static Product parse(JSONObject obj) throws Exception {
		Product p = new Product();
		// "id" and "productName" are required, so a reply missing either makes parse throw.
		p.productId = obj.getString("id");
		p.name = obj.getString("productName");
		// Server keys differ from field names here: brandName goes to brand and coverUrl to
		// imageUrl. Missing text keys give "".
		p.brand = obj.optString("brandName");
		p.imageUrl = obj.optString("coverUrl");
		p.description = obj.optString("description");
		p.tags = obj.optString("tags");
		p.price = obj.optDouble("price", 0);
		p.capacity = obj.optString("capacity");
		p.score = obj.optDouble("score", 0);
		// A missing badge reads 0.
		p.firstBadge = obj.optInt("firstBadge");
		p.secondBadge = obj.optInt("secondBadge");
		p.thirdBadge = obj.optInt("thirdBadge");
		// Without an "ingredients" key the list stays null, so getIngredients can return null and
		// callers must check. A key that is present but not an array makes getJSONArray throw.
		if (obj.has("ingredients"))
			p.ingredients = Ingredient.parseList(obj.getJSONArray("ingredients"));
		return p;
	}

	public static List<Product> parseList(JSONArray array) throws Exception {
		List<Product> list = new ArrayList<Product>();
		// One bad element aborts the whole list with an exception.
		for (int i = 0; i < array.length(); i++)
			list.add(parse(array.getJSONObject(i)));
		return list;
	}

	public String getProductId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public String getBrand() {
		return brand;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getTags() {
		return tags;
	}

	public double getPrice() {
		return price;
	}

	public String getCapacity() {
		return capacity;
	}

	public double getScore() {
		return score;
	}

	public int getFirstBadge() {
		return firstBadge;
	}

	public int getSecondBadge() {
		return secondBadge;
	}

	public int getThirdBadge() {
		return thirdBadge;
	}

	public boolean isFavorite() {
		return favorite;
	}

	/**
	 * parse never sets this flag, so each parsed product starts with it false.
	 */
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public List<Ingredient> getIngredients() {
		return ingredients;
	}
}
