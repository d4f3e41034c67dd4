/*
 * Fills BillAcitvity's product rows with each product's name and brand as given, and its price
 * after a "¥" sign.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Product;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** BillAcitvity's products: name, brand and price. */
public class BillProductAdapter extends BaseListAdapter<Product> {
	private final BillAcitvity activity;

	/**
	 * The layoutId is inflated through the given context; the activity reference is kept alongside
	 * it.
	 */
	public BillProductAdapter(Context context, BillAcitvity activity, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	/**
	 * The price is joined to the text by string concatenation, so it is shown exactly as getPrice
	 * returns it.
	 */
	@Override
	protected void convert(ViewHolder vh, Product item, int position) {
		((TextView) vh.findView(R.id.bill_name)).setText(item.getName());
		((TextView) vh.findView(R.id.bill_brand)).setText(item.getBrand());
		((TextView) vh.findView(R.id.bill_price)).setText("¥" + item.getPrice());
	}
}
