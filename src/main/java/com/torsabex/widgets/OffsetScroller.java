package com.torsabex.widgets;

import android.widget.Scroller;

/**
 * Moves PullView's content by a distance over a time, one step a frame, as animation steps
 * (moveContent with userScroll false), so PullView's state follows the release and the return.
 */
class OffsetScroller implements Runnable {
	private final PullView view;
	private final Scroller scroller;
	private int lastY;

	OffsetScroller(PullView view) {
		this.view = view;
		scroller = new Scroller(view.getContext());
	}

	void startScroll(int distance, int duration) {
		// Any running animation is dropped and the step counter reset before the new one starts.
		view.removeCallbacks(this);
		lastY = 0;
		scroller.startScroll(0, 0, 0, distance, duration);
		view.post(this);
	}

	@Override
	public void run() {
		boolean more = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		// Only the change since the last frame is passed, since moveContent takes a delta. Posting
		// every 16 ms gives about one step per 60 Hz frame.
		view.moveContent(y - lastY, false);
		view.updateViews();
		lastY = y;
		if (more)
			view.postDelayed(this, 16);
	}
}
