package com.torsabex.widgets.dialog;

import android.content.Context;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/** The year and day wheels' items, from min to max; current is the item shown first. */
class NumberRangeWheelAdapter extends NumericWheelAdapter {
	NumberRangeWheelAdapter(WheelDialog dialog, Context context, int min, int max, int current) {
		super(context, min, max);
	}
}
