/*
 * Turns a tap on a search result into the product detail screen, passing the tapped product under
 * the key "productCosmetics".
 */
package com.torsabex.ui.activity;

import android.content.Intent;

import com.torsabex.model.Product;
import com.torsabex.ui.adapter.ProductAdapter;

/** A product found opens its details. */
public class ProductItemCallback implements ProductAdapter.Callback {
	private final SearchProductActivity activity;

	public ProductItemCallback(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(Product product) {
		// The detail screen reads the product under this same key, so the two strings must match.
		activity.startActivity(new Intent(activity, ProductDtlNewActivity.class).putExtra("productCosmetics", product));
	}
}
