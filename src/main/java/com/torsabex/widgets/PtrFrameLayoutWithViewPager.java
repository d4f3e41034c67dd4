package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-down refresh frame that leaves sideways drags (a ViewPager's swipes) to its content.
 */
public class PtrFrameLayoutWithViewPager extends PtrFrameLayout {

	public PtrFrameLayoutWithViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Horizontal moves go to the content, so a ViewPager can swipe without starting a pull.
		disableWhenHorizontalMove(true);
	}
}
