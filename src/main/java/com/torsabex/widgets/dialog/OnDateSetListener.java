package com.torsabex.widgets.dialog;

/** Told the date confirmed in a WheelDialog, as yyyy-MM-dd. */
public interface OnDateSetListener {
	/**
	 * Month and day are zero-padded to two digits. The year is not padded.
	 */
	void onDateSet(String date);
}
