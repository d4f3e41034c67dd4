package com.torsabex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torsabex.bean.Product;

/**
 * Returns the tapped result to NewProductActivity: a brand's name ("text") and id ("productId"),
 * or a product's name ("text"), brand, picture and opened shelf life.
 */
class SearchItemClick implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClick(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the results are the footer, which has no item.
		if (position >= activity.results.size()) {
			return;
		}
		Product item = activity.results.get(position);
		Intent data = new Intent();
		// brandType 1 returns a brand; any other type returns a product.
		if (activity.brandType == 1) {
			data.putExtra("text", item.getBrand());
			data.putExtra("productId", item.getId());
		} else {
			data.putExtra("text", item.getName());
			data.putExtra("brandName", item.getBrand());
			// The brand id is the one searched within, not read from the item.
			data.putExtra("brandId", activity.brand);
			data.putExtra("iconUrl", item.getIconUrl());
			data.putExtra("openShelf", item.getOpenShelf());
		}
		activity.setResult(SearchActivity.RESULT_OK, data);
		activity.finish();
	}
}
