/*
 * Keeps the settings screen and asks it to show its time dialog when the view it is set on is
 * clicked.
 */
package com.torsabex.ui.activity;

import android.view.View;

/**
 * 过期提醒时间一栏的点击：打开时间选择框
 */
public class SurplusTimeClickListener implements View.OnClickListener {
	private SetActivity activity;

	public SurplusTimeClickListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTimeDialog();
	}
}
