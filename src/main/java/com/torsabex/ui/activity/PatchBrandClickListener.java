package com.torsabex.ui.activity;

import android.content.Intent;
import android.view.View;

/** Opens the brand picker; its choice comes back to SearchPatch as request 1513. */
class PatchBrandClickListener implements View.OnClickListener {
	private final SearchPatch searchPatch;

	PatchBrandClickListener(SearchPatch searchPatch) {
		this.searchPatch = searchPatch;
	}

	@Override
	public void onClick(View v) {
		// 1513 must match the request code SearchPatch checks when the result returns.
		searchPatch.startActivityForResult(new Intent(searchPatch, SearchBatchActivity2.class), 1513);
	}
}
