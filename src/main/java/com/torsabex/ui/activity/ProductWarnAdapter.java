/*
 * Binds each warning row from a Product. The icon is loaded through ImageUtils with the
 * ProductWarn activity, and the name, brand, guarantee time and remaining shelf days are set as
 * text. The days get a "天" suffix, so a shelf of 30 shows "30天".
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Product;
import com.torsabex.util.ImageUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** ProductWarn's rows: picture, name, brand, guarantee date and the days left. */
public class ProductWarnAdapter extends BaseListAdapter<Product> {
	/**
	 * Used as the image-loading context for each row's icon.
	 */
	private final ProductWarn activity;

	public ProductWarnAdapter(Context context, ProductWarn activity, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder vh, Product item, int position) {
		// The icon is loaded asynchronously into the recycled view, so it is requested again each
		// time a row is bound.
		ImageUtils.loadImage(activity, (ImageView) vh.findView(R.id.warn_icon), item.getIconUrl());
		((TextView) vh.findView(R.id.warn_name)).setText(item.getName());
		((TextView) vh.findView(R.id.warn_brand)).setText(item.getBrand());
		((TextView) vh.findView(R.id.warn_date)).setText(item.getgTime());
		((TextView) vh.findView(R.id.warn_days)).setText(item.getShelf() + "天");
	}
}
