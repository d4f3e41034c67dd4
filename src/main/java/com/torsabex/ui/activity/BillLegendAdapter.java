/*
 * Binds the chart legend's rows for BillAcitvity.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** The pie chart's legend: each part's colour, title and amount. */
public class BillLegendAdapter extends BaseListAdapter<String> {
	private final BillAcitvity activity;

	public BillLegendAdapter(Context context, BillAcitvity activity, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder vh, String item, int position) {
		// The colour and amount are looked up by the row's position in the activity's colors list
		// and values array, so both need at least as many entries as the legend has items.
		vh.findView(R.id.legend_color).setBackgroundColor(activity.colors.get(position));
		((TextView) vh.findView(R.id.legend_title)).setText(item + " ¥" + activity.values[position]);
	}
}
