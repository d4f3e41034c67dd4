/*
 * Fills each row of the search dialog's result list with an Activity's name, using the
 * item_dialog_result layout and the dialog as context.
 */
package com.torsabex.ui.activity;

import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Activity;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/**
 * The names of the activities that match the typed text.
 */
class DialogResultAdapter extends BaseListAdapter<Activity> {

	/**
	 * The layout is fixed here, so callers pass only the dialog.
	 */
	DialogResultAdapter(SearchDialogActivity dialog) {
		super(dialog, R.layout.item_dialog_result);
	}

	@Override
	protected void convert(ViewHolder vh, Activity item, int position) {
		((TextView) vh.findView(R.id.result_name)).setText(item.getName());
	}
}
