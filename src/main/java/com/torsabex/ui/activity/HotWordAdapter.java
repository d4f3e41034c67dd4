package com.torsabex.ui.activity;

import android.content.Context;

/**
 * SearchProductActivity's hot keywords: a row searches its keyword, as a recent one does.
 */
public class HotWordAdapter extends HistoryWordAdapter {

	/**
	 * Rows behave exactly as recent-keyword rows: they fill the box and search.
	 */
	public HotWordAdapter(SearchProductActivity activity, Context context, int layoutId) {
		super(activity, context, layoutId);
	}
}
