/*
 * Binds each checked batch number to a row. A tap copies the number into SearchPatch's batch
 * field.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/** SearchPatch's checked batch numbers; tapping one fills it in as the batch number. */
class PatchHistoryAdapter extends BaseListAdapter<String> {
	private final SearchPatch searchPatch;

	PatchHistoryAdapter(SearchPatch searchPatch, Context context, int layoutId) {
		super(context, layoutId);
		this.searchPatch = searchPatch;
	}

	@Override
	protected void convert(ViewHolder vh, final String item, int position) {
		((TextView) vh.findView(R.id.text)).setText(item);
		// The listener is set on every bind because recycled rows would otherwise keep an earlier
		// number.
		vh.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchPatch.batchEdit.setText(item);
				// Puts the cursor at the end of the filled-in number.
				searchPatch.batchEdit.setSelection(item.length());
			}
		});
	}
}
