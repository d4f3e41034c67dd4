package com.torsabex.ui.activity;

import android.view.View;

/** Submit: once the form passes its checks, the report is sent. */
class ReportSubmitClick implements View.OnClickListener {
	private final ReportActivity activity;

	ReportSubmitClick(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog shows only after the checks pass, so a failed check leaves no spinner.
		if (activity.validateInput()) {
			activity.loadingDialog.show();
			activity.submitReport();
		}
	}
}
