/*
 * Fills each search result row. The activity's brand type decides whether a row shows a product
 * with its brand or a brand alone.
 */
package com.torsabex.ui.activity;

import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Product;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** SearchActivity's results: a product's name and brand, or a brand's name. */
class ProductAdapter extends BaseListAdapter<Product> {
	final SearchActivity activity;

	ProductAdapter(SearchActivity activity) {
		super(activity, R.layout.item_search);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder vh, Product item, int position) {
		((TextView) vh.findView(R.id.search_item_name)).setText(activity.brandType == 1 ? item.getBrand() : item.getName());
		((TextView) vh.findView(R.id.search_item_brand)).setText(activity.brandType == 1 ? "" : item.getBrand());
	}
}
