package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The feedback page's picture grid: shows all its rows inside the scrolling page.
 */
public class GridView2 extends MyGridView {

	/**
	 * Measured as MyGridView measures, with every row at full height.
	 */
	public GridView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
