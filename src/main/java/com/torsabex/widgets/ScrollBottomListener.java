package com.torsabex.widgets;

/**
 * Told when a ScrollBottomScrollView reaches the end of its content.
 */
public interface ScrollBottomListener {
	void onScrollBottom();
}
