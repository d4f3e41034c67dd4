package com.torsabex.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The activity page's second button: "立即申请" (state 0) applies, answering as request 2;
 * "精选申请理由" (state 2) shows the applications' reasons; state 3 does nothing.
 */
class SecondaryButtonListener implements View.OnClickListener {
	private final SelectedActivity activity;

	SecondaryButtonListener(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// State 0 applies; request code 2 must match the page's result handling.
		if (activity.secondaryButtonState == 0) {
			Intent intent = new Intent(activity, SubmitActivity.class);
			intent.putExtra("activiteId", activity.activityInfo.getId());
			activity.startActivityForResult(intent, 2);
		} else if (activity.secondaryButtonState == 2) {
			Intent intent = new Intent(activity, ReasonActivity.class);
			intent.putExtra("activity", activity.activityInfo);
			activity.startActivity(intent);
		}
	}
}
