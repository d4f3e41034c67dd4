package com.torsabex.ui.adapter;

import android.content.Context;

/**
 * The cosmetics that contain an ingredient: ProductAdapter's rows, told to a listener.
 */
public class ProductListAdapter extends ProductAdapter {

	public ProductListAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	/**
	 * Another name for setCallback; a new listener replaces the earlier one.
	 */
	public void setListener(Callback listener) {
		setCallback(listener);
	}
}
