package com.torsabex.ui.activity;

import android.view.View;

/** Loads the next page of brands unless one is on its way. */
class BatchFooterClickListener implements View.OnClickListener {
	private final SearchBatchActivity activity;

	BatchFooterClickListener(SearchBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag stops a second tap from requesting, and appending, the same page twice.
		if (!activity.loading)
			activity.loadBrands(activity.keyword, activity.brand, false);
	}
}
