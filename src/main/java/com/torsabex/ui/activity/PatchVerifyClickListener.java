package com.torsabex.ui.activity;

import android.view.View;

/** Checks the brand and the batch number, then asks the batch-code service about the number. */
class PatchVerifyClickListener implements View.OnClickListener {
	private final SearchPatch searchPatch;

	PatchVerifyClickListener(SearchPatch searchPatch) {
		this.searchPatch = searchPatch;
	}

	@Override
	public void onClick(View v) {
		// Nothing is queried when validateInput returns false; batchNo is read only after it
		// passes.
		if (searchPatch.validateInput())
			searchPatch.queryBatchInfo(searchPatch.batchNo);
	}
}
