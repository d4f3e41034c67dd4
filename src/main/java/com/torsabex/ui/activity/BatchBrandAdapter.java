/*
 * Binds SearchBatchActivity's brands into item_query_city rows, showing only each brand's name in
 * the text view.
 */
package com.torsabex.ui.activity;

import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.model.AuthorInfo;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** Brand rows. */
class BatchBrandAdapter extends BaseListAdapter<AuthorInfo> {

	BatchBrandAdapter(SearchBatchActivity activity) {
		super(activity, R.layout.item_query_city);
	}

	@Override
	protected void convert(ViewHolder vh, AuthorInfo item, int position) {
		((TextView) vh.findView(R.id.text)).setText(item.getName());
	}
}
