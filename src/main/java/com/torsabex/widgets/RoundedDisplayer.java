package com.torsabex.widgets;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows a loaded picture as a circle (an avatar): corners rounded past half the side.
 */
public class RoundedDisplayer extends RoundedBitmapDisplayer {

	public RoundedDisplayer() {
		// A radius beyond any half side makes a square picture a full circle.
		super(Integer.MAX_VALUE / 2);
	}
}
