/*
 * Reacts to a product picked through ProductAdapter's callback by starting ProductDtlActivity for
 * that product, with the held ComponentDtlActivity serving as both the context and the launcher.
 */
package com.torsabex.ui.activity;

import android.content.Intent;

import com.torsabex.model.Product;
import com.torsabex.ui.adapter.ProductAdapter;

/** A product that contains the ingredient opens its details. */
public class ComponentProductListener implements ProductAdapter.Callback {
	private final ComponentDtlActivity activity;

	public ComponentProductListener(ComponentDtlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(Product product) {
		// The Product goes in as an Intent extra under "productCosmetics".
		activity.startActivity(new Intent(activity, ProductDtlActivity.class).putExtra("productCosmetics", product));
	}
}
