/*
 * Treats the title bar's back button exactly like the system back key.
 */
package com.torsabex.ui.activity;

import android.view.View;

/** The title bar's back button. */
class PatchCloseClickListener implements View.OnClickListener {
	private final SearchPatch searchPatch;

	PatchCloseClickListener(SearchPatch searchPatch) {
		this.searchPatch = searchPatch;
	}

	@Override
	public void onClick(View v) {
		searchPatch.onBackPressed();
	}
}
