/*
 * Opens ProductDtlNewActivity for a card, reading the product at the holder's current adapter
 * position at click time so the right product goes out even after cards move; it is sent as the
 * "productCosmetics" extra.
 */
package com.torsabex.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.torsabex.ui.activity.ProductDtlNewActivity;

/** A card's detail button opens its product. */
public class ShopDetailClickListener implements View.OnClickListener {
	private final RecyclerAdapter adapter;
	private final ShopViewHolder holder;

	public ShopDetailClickListener(RecyclerAdapter adapter, ShopViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(adapter.context, ProductDtlNewActivity.class)
				.putExtra("productCosmetics", adapter.products.get(holder.getAdapterPosition())));
	}
}
