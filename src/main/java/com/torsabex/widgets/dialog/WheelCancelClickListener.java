package com.torsabex.widgets.dialog;

import android.view.View;

/** Closes the wheel dialog without a date. */
class WheelCancelClickListener implements View.OnClickListener {
	final WheelDialog dialog;

	WheelCancelClickListener(WheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The date listener is not told.
		dialog.dialog.dismiss();
	}
}
