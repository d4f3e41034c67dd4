/*
 * Binds each report row from a Comment using the fixed item_product_report layout. The author's
 * head picture is loaded through ImageUtils with the base adapter's context, and the name, time
 * and comment text are set.
 */
package com.torsabex.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Comment;
import com.torsabex.util.ImageUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** The reports on a user's product: who, when, what. */
public class ReportAdapter extends BaseListAdapter<Comment> {

	/**
	 * The activity serves as the adapter's context.
	 */
	public ReportAdapter(ProductDetailActivity activity) {
		super(activity, R.layout.item_product_report);
	}

	@Override
	protected void convert(ViewHolder vh, Comment item, int position) {
		ImageUtils.loadImage(context, (ImageView) vh.findView(R.id.report_head), item.getHeaderUrl());
		((TextView) vh.findView(R.id.report_name)).setText(item.getName());
		((TextView) vh.findView(R.id.report_time)).setText(item.getTime());
		((TextView) vh.findView(R.id.report_content)).setText(item.getTxt_comment());
	}
}
