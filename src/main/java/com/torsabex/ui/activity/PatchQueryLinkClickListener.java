/*
 * Opens the batch number help screen on top of SearchPatch, which stays on the back stack.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.view.View;

/** Opens the page about batch numbers. */
class PatchQueryLinkClickListener implements View.OnClickListener {
	private final SearchPatch searchPatch;

	PatchQueryLinkClickListener(SearchPatch searchPatch) {
		this.searchPatch = searchPatch;
	}

	@Override
	public void onClick(View v) {
		searchPatch.startActivity(new Intent(searchPatch, AboutPatchActivity.class));
	}
}
