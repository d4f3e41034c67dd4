/*
 * Binds each recent keyword to a row. A tap on the row replays a search through the activity's own
 * search button, so a repeated search takes the same path as a typed one.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.model.SearchWord;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/**
 * SearchProductActivity's recent keywords: a row searches its keyword again.
 */
public class HistoryWordAdapter extends BaseListAdapter<SearchWord> {
	private final SearchProductActivity activity;

	public HistoryWordAdapter(SearchProductActivity activity, Context context, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder vh, final SearchWord item, int position) {
		((TextView) vh.findView(R.id.keyword_text)).setText(item.getKeyword());
		// The listener is set again on every bind because recycled rows would otherwise keep the
		// keyword of an earlier item.
		vh.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text must be set before the click, because the button's handler reads the
				// edit field.
				activity.searchEdit.setText(item.getKeyword());
				activity.searchButton.performClick();
			}
		});
	}
}
