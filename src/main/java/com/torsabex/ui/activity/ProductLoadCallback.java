/*
 * Fills ProductDtlActivity from the detail reply by parsing "obj" into a Product and writing its
 * image, brand, name, price and capacity into the activity's views. It then stores the ingredient
 * list on the activity, shows its size and asks the activity to build the category tabs. The base
 * ReplyHandler is given the activity and its loading dialog.
 */
package com.torsabex.ui.activity;

import com.torsabex.api.ReplyHandler;
import com.torsabex.model.Product;
import com.torsabex.util.ImageUtils;

import org.json.JSONObject;

/**
 * ProductDtlActivity's product: its details, then its ingredients split into the category tabs.
 */
public class ProductLoadCallback extends ReplyHandler {
	private final ProductDtlActivity activity;

	public ProductLoadCallback(ProductDtlActivity activity) {
		super(activity, activity.loadingDialog);
		this.activity = activity;
	}

	@Override
	protected void onReply(JSONObject json) throws Exception {
		Product p = Product.parse(json.getJSONObject("obj"));
		ImageUtils.loadImage(activity, activity.productImage, p.getImageUrl());
		activity.brandView.setText(p.getBrand());
		activity.nameView.setText(p.getName());
		// The price is prefixed with the yuan sign, so a price of 128 shows as "¥128".
		activity.priceView.setText("¥" + p.getPrice());
		activity.capacityView.setText(p.getCapacity());
		// The list is stored before the count and the tabs are built, so both use the same
		// ingredients.
		activity.ingredients = p.getIngredients();
		activity.countView.setText("共" + activity.ingredients.size() + "种成分");
		activity.buildCategoryTabs();
	}
}
