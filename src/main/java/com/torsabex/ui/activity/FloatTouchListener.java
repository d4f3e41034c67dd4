package com.torsabex.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the author's button with the finger and, on release, snaps it to the nearer side; a
 * touch that hardly moved stays a tap.
 */
class FloatTouchListener implements View.OnTouchListener {
	/**
	 * The start point is kept on the activity between touch events.
	 */
	private final SelectedActivity activity;

	FloatTouchListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.startX = event.getRawX();
			activity.startY = event.getRawY();
			// Returning false lets the view follow the touch itself, so a tap still clicks.
			return false;
		case MotionEvent.ACTION_MOVE:
			activity.moveFloatView(v, event.getRawX(), event.getRawY());
			// A move is consumed, so the list under the button does not scroll.
			return true;
		case MotionEvent.ACTION_UP:
			// Under 10 pixels each way counts as a tap and falls through to the click; e.g. 8 and
			// 3 is a tap.
			if (Math.abs(event.getRawX() - activity.startX) < 10 && Math.abs(event.getRawY() - activity.startY) < 10)
				return false;
			// After a drag the button snaps to the side nearer its release point.
			activity.snapFloatView(v, event.getRawX());
			return true;
		default:
			return false;
		}
	}
}
