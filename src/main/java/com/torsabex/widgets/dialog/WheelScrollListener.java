package com.torsabex.widgets.dialog;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/** A year or month chosen: the day wheel is fitted to that month. */
class WheelScrollListener implements OnWheelScrollListener {
	final WheelDialog dialog;

	WheelScrollListener(WheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Runs once the wheel stops, not while it turns; the start callback does nothing.
		dialog.updateDays(dialog.yearWheel, dialog.monthWheel, dialog.dayWheel);
	}
}
