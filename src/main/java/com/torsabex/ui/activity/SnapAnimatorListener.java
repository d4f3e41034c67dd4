package com.torsabex.ui.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Once the author's button has snapped to its side, the drag it ended is forgotten. */
class SnapAnimatorListener extends AnimatorListenerAdapter {
	private final SelectedActivity activity;

	SnapAnimatorListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Runs only when the snap animation ends, so the start point stays set while the button is
		// still moving.
		activity.startX = 0.0f;
		activity.startY = 0.0f;
	}
}
