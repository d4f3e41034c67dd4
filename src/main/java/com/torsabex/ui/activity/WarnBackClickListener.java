/*
 * Calls finish on the warning list screen when the view it is set on is clicked.
 */
package com.torsabex.ui.activity;

import android.view.View;

/** Back closes the warning list. */
public class WarnBackClickListener implements View.OnClickListener {
	private final ProductWarn activity;

	public WarnBackClickListener(ProductWarn activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
