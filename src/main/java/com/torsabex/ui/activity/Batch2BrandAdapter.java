/*
 * Binds SearchBatchActivity2's brands into item_query_city rows, each showing the brand's name.
 */
package com.torsabex.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.model.AuthorInfo;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** Brand rows; the first most-used brand carries the "常用品牌" heading. */
class Batch2BrandAdapter extends BaseListAdapter<AuthorInfo> {

	Batch2BrandAdapter(SearchBatchActivity2 activity) {
		super(activity, R.layout.item_query_city);
	}

	@Override
	protected void convert(ViewHolder vh, AuthorInfo item, int position) {
		((TextView) vh.findView(R.id.text)).setText(item.getName());
		// The heading shows only when the label is exactly "common". Because equals is called on
		// the constant, a null label simply hides it.
		vh.findView(R.id.label).setVisibility("common".equals(item.getLabel()) ? View.VISIBLE : View.GONE);
	}
}
