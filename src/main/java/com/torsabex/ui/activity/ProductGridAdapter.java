/*
 * Fills each grid cell with only the product's name, leaving layout inflation and view reuse to
 * BaseListAdapter and its ViewHolder.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.model.Product;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** ProductDtlNewActivity's footer grid of products, by name. */
public class ProductGridAdapter extends BaseListAdapter<Product> {

	public ProductGridAdapter(ProductDtlNewActivity activity, Context context, int layoutId) {
		super(context, layoutId);
	}

	/**
	 * The base adapter calls this for each visible position, and only product_name is set, so no
	 * other view in the cell layout is touched.
	 */
	@Override
	protected void convert(ViewHolder vh, Product item, int position) {
		((TextView) vh.findView(R.id.product_name)).setText(item.getName());
	}
}
