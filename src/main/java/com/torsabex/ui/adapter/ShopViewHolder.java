/*
 * Looks up every view of a cart card once, in the constructor, and keeps them in package-visible
 * final fields that the adapter and its listeners read when binding and when handling clicks and
 * scrolls.
 */
package com.torsabex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.widgets.ObservableScrollView;

/** A cart product's card in RecyclerAdapter. */
public class ShopViewHolder extends RecyclerView.ViewHolder {
	final ImageView thumbView;
	final TextView nameView;
	final TextView brandView;
	final TextView descView;
	final TextView ratingView;
	final ImageView badgeView1;
	final ImageView badgeView2;
	final ImageView badgeView3;
	final ListView reviewList;
	final View detailButton;
	/**
	 * The card's scroll view, which ShopScrollListener compares by identity and ShopLayoutRunnable
	 * scrolls to the shared offset.
	 */
	final ObservableScrollView scrollView;

	public ShopViewHolder(RecyclerAdapter adapter, View itemView) {
		super(itemView);
		thumbView = (ImageView) itemView.findViewById(R.id.product_image);
		nameView = (TextView) itemView.findViewById(R.id.product_name);
		brandView = (TextView) itemView.findViewById(R.id.product_brand);
		descView = (TextView) itemView.findViewById(R.id.product_desc);
		ratingView = (TextView) itemView.findViewById(R.id.product_score);
		badgeView1 = (ImageView) itemView.findViewById(R.id.badge1);
		badgeView2 = (ImageView) itemView.findViewById(R.id.badge2);
		badgeView3 = (ImageView) itemView.findViewById(R.id.badge3);
		reviewList = (ListView) itemView.findViewById(R.id.ingredient_list);
		detailButton = itemView.findViewById(R.id.detail_button);
		// Each cast assumes the card layout gives these ids these view types; a mismatch throws
		// ClassCastException when the holder is created.
		scrollView = (ObservableScrollView) itemView.findViewById(R.id.card_scroll);
	}
}
