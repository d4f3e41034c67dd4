package com.torsabex.ui.activity;

import com.torsabex.widgets.dialog.OnShareListener;

/** Shares the spending chart where the share dialog says. */
public class BillShareListener implements OnShareListener {
	private final BillAcitvity activity;

	public BillShareListener(BillAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(int toWhere) {
		// toWhere is passed through unchanged; the activity picks the target.
		activity.shareChart(toWhere);
	}
}
