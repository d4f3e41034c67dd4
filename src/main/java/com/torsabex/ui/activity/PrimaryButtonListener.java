package com.torsabex.ui.activity;

import android.view.View;

/**
 * The activity page's first button: "留言" (state 0) leaves a message, "提交报告" (state 2) writes
 * the report; the applied and passed states (3) do nothing.
 */
class PrimaryButtonListener implements View.OnClickListener {
	private final SelectedActivity activity;

	PrimaryButtonListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// States 0 and 2 open the reply screen with 3 and 2 respectively; any other state does
		// nothing.
		if (activity.primaryButtonState == 0)
			activity.openReply(3, -1);
		else if (activity.primaryButtonState == 2)
			activity.openReply(2, -1);
	}
}
