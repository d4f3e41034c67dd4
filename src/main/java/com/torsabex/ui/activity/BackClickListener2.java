package com.torsabex.ui.activity;

import android.app.Activity;
import android.view.View;

/** The title bar's back: closes the screen. The other screens' back buttons are this one. */
class BackClickListener2 implements View.OnClickListener {
	private final Activity activity;

	BackClickListener2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Works for any Activity; nothing is saved or returned before finishing.
		activity.finish();
	}
}
