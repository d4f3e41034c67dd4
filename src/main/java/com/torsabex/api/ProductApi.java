package com.torsabex.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torsabex.net.ApiClient;

import java.util.List;

/**
 * The cosmetics database's paths.
 */
public class ProductApi {

	/** A cosmetic with its ingredients: obj. */
	public static void getProductDetail(String productId, AsyncHttpResponseHandler handler) {
		// The product's id goes as "id" here, while the ingredients path names the same value
		// "productId".
		RequestParams params = new RequestParams();
		params.put("id", productId);
		ApiClient.request("productNew/detail", params, handler);
	}

	/** A cosmetic's ingredients: obj is their array. */
	public static void getIngredients(String productId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("productId", productId);
		ApiClient.request("productElement/findByProduct", params, handler);
	}

	/** The cosmetics that contain an ingredient, a page from offsetIndex. */
	public static void getProductsByIngredient(String ingredientId, int offsetIndex, int pageSize,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("elementId", ingredientId);
		// Both paging values are sent as given, with no check that they are positive.
		params.put("offsetIndex", offsetIndex);
		params.put("pageSize", pageSize);
		ApiClient.request("productNew/findByElement", params, handler);
	}

	/** The cosmetics of these names with their ingredients: obj is their array. */
	public static void findByNames(List<String> names, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// add, unlike put, keeps every value under the one "names" key instead of replacing the
		// last. An empty list sends no names at all.
		for (String name : names)
			params.add("names", name);
		ApiClient.request("productNew/findByNames", params, handler);
	}
}
