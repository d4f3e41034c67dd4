/*
 * Finishes the selected page on a mostly horizontal fling to the right, consuming that fling.
 */
package com.torsabex.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A swipe to the right across the page's body goes back. */
class WebGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final SelectedActivity activity;

	WebGestureListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Needs over 200 px rightward and a faster horizontal speed: 250 px at 800 against 300
		// px/s qualifies.
		if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > Math.abs(velocityY)) {
			activity.finish();
			return true;
		}
		return false;
	}
}
