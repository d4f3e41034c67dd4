package com.torsabex.widgets.dialog;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/** The month wheel's items (month names); current is the month shown first. */
class MonthWheelAdapter extends ArrayWheelAdapter<String> {
	MonthWheelAdapter(WheelDialog dialog, Context context, String[] items, int current) {
		super(context, items);
	}
}
