package com.torsabex.widgets;

/**
 * Told MyScrollView's new vertical offset.
 */
public interface ScrollListener {
	/**
	 * scrollY is in pixels from the top of the content.
	 */
	void onScroll(int scrollY);
}
