package com.torsabex.ui.activity;

import android.view.View;

/**
 * The favourites page's back button closes it.
 */
class CollectBackListener implements View.OnClickListener {
	private final MyCollect collect;

	CollectBackListener(MyCollect collect) {
		this.collect = collect;
	}

	@Override
	public void onClick(View v) {
		// Finishes without setting a result.
		collect.finish();
	}
}
