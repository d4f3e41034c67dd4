package com.torsabex.ui.activity;

import android.view.View;

/** The add button puts the product in the compare cart, as the compare tip does. */
public class CompareClickListener implements View.OnClickListener {
	private final ProductDtlNewActivity activity;

	public CompareClickListener(ProductDtlNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Passes compareButton rather than v, so the activity's compare branch runs whichever view
		// was tapped.
		activity.onClick(activity.compareButton);
	}
}
