/*
 * Handles a pick in the expiry-reminder dialog: the position indexes DAYS, that day count is
 * stored in preferences and on the application object, the row label shows the matching option,
 * and the dialog closes.
 */
package com.torsabex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torsabex.widgets.dialog.ChoiceDialog;

/**
 * 过期提醒时间的选择：按天数保存到 SURPLUSTIME
 */
public class TimeSelectListener implements AdapterView.OnItemClickListener {
	/** 与 SetActivity.timeOptions 的各项对应的天数 */
	private static final String[] DAYS = {"365", "270", "180", "90", "30", "7", "1"};

	private SetActivity activity;
	private ChoiceDialog dialog;

	public TimeSelectListener(SetActivity activity, ChoiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// DAYS and timeOptions must share order and length; position 3 stores "90". commit writes
		// synchronously, before the in-memory copy changes.
		activity.surplusTimePrefs.edit().putString("surplus_time", DAYS[position]).commit();
		activity.app.surplusTime = DAYS[position];
		activity.surplusTimeText.setText(activity.timeOptions.get(position));
		dialog.dismiss();
	}
}
