package com.torsabex.widgets.dialog;

import android.view.View;

import java.util.Calendar;

/** Tells the listener the date on the wheels (yyyy-MM-dd) and closes the dialog. */
class WheelConfirmClickListener implements View.OnClickListener {
	final WheelDialog dialog;

	WheelConfirmClickListener(WheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Item 50 of the year wheel is the current year.
		int year = Calendar.getInstance().get(Calendar.YEAR) + dialog.yearWheel.getCurrentItem() - 50;
		// Wheel items count from 0, hence the +1: item 4 of the month wheel is month 05, and the
		// day wheel works the same way.
		dialog.dateListener.onDateSet(String.format("%d-%02d-%02d", year,
				dialog.monthWheel.getCurrentItem() + 1, dialog.dayWheel.getCurrentItem() + 1));
		dialog.dialog.dismiss();
	}
}
