package com.torsabex.ui.activity;

import android.view.View;

/** Submit: once the form passes its checks, the application is sent. */
class SubmitClickListener implements View.OnClickListener {
	private final SubmitActivity activity;

	SubmitClickListener(SubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			// The dialog is shown before sending, so it covers the whole request; a failed check
			// shows nothing.
			activity.submitDialog.show();
			activity.submitApplication();
		}
	}
}
