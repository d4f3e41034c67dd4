package com.torsabex.ui.activity;

import android.view.View;

/** The header with the back arrow closes the screen. */
public class HeaderClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public HeaderClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only finishes the screen; no result is set for the caller.
		activity.finish();
	}
}
