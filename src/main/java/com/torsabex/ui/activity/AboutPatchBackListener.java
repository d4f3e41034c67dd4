/*
 * Click listener that finishes the AboutPatchActivity given to it, whatever view was clicked.
 */
package com.torsabex.ui.activity;

import android.view.View;

class AboutPatchBackListener implements View.OnClickListener {
	private final AboutPatchActivity aboutPatchActivity;

	AboutPatchBackListener(AboutPatchActivity aboutPatchActivity) {
		this.aboutPatchActivity = aboutPatchActivity;
	}

	@Override
	public void onClick(View v) {
		aboutPatchActivity.finish();
	}
}
