package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.util.ToastUtils;

/** A tap on the author's button names the author. */
class FloatClickListener implements View.OnClickListener {
	/**
	 * The author must be set before the button can be tapped.
	 */
	private final SelectedActivity activity;

	FloatClickListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.show(activity, activity.author.getName());
	}
}
