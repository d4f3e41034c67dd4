/*
 * Opens the tapped product of the footer grid in a new copy of the same detail screen. The row's
 * item from the activity's grid adapter travels in the intent under "productCosmetics".
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A product of the footer grid opens its details. */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final ProductDtlNewActivity activity;

	public GridItemClickListener(ProductDtlNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, ProductDtlNewActivity.class)
				.putExtra("productCosmetics", activity.gridAdapter.getItem(position)));
	}
}
