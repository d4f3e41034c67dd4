/*
 * A ScrollView that passes each new vertical scroll offset to a single ScrollListener. Setting
 * another listener replaces the first one, and null stops the reports.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	public ScrollListener scrollListener;

	public void setOnScrollListener(ScrollListener l) {
		this.scrollListener = l;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Only the new top offset in pixels is passed. The horizontal offset and the old
			// values are dropped.
			scrollListener.onScroll(t);
		}
	}

}
