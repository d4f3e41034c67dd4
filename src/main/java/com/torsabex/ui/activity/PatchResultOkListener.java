package com.torsabex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** "使用查询结果": returns the guarantee date as "gTime" to the screen that opened SearchPatch. */
class PatchResultOkListener implements View.OnClickListener {
	private final SearchPatch searchPatch;

	PatchResultOkListener(SearchPatch searchPatch) {
		this.searchPatch = searchPatch;
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish, so the caller receives it under "gTime".
		searchPatch.setResult(Activity.RESULT_OK, new Intent().putExtra("gTime", searchPatch.gTime));
		searchPatch.finish();
	}
}
