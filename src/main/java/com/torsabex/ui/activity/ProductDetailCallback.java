/*
 * Replaces the activity's product with the parsed detail from "obj". It keeps the favourite flag
 * the screen already had, then fills the picture, name, brand, price and tag row.
 */
package com.torsabex.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.api.ReplyHandler;
import com.torsabex.model.Product;
import com.torsabex.util.ImageUtils;

import org.json.JSONObject;

/**
 * ProductDtlNewActivity's product in full (kept for the help screen and the cart): picture,
 * name, brand, price and tags.
 */
public class ProductDetailCallback extends ReplyHandler {
	private final ProductDtlNewActivity activity;

	public ProductDetailCallback(ProductDtlNewActivity activity) {
		super(activity, activity.progressDialog);
		this.activity = activity;
	}

	@Override
	protected void onReply(JSONObject json) throws Exception {
		Product p = Product.parse(json.getJSONObject("obj"));
		// The parsed product replaces the old one, so the old product's favourite flag is copied
		// over first.
		p.setFavorite(activity.product.isFavorite());
		activity.product = p;
		ImageUtils.loadImage(activity, activity.productImage, p.getImageUrl());
		activity.titleView.setText(p.getName());
		activity.brandView.setText(p.getBrand());
		activity.priceView.setText("¥" + p.getPrice());
		// Old tags are cleared so a repeated reply does not duplicate them.
		activity.tagsView.removeAllViews();
		// Splitting on single spaces leaves empty pieces for runs of spaces. " dry  oily " becomes
		// "dry", "" and "oily", and only two tags are added.
		for (String tag : p.getTags().trim().split(" ")) {
			if (tag.trim().length() == 0)
				continue;
			// The view is inflated with no parent, so addView attaches it below.
			View tagView = LayoutInflater.from(activity).inflate(R.layout.item_product_tag, null);
			((TextView) tagView.findViewById(R.id.tagText)).setText(tag);
			activity.tagsView.addView(tagView);
		}
	}
}
