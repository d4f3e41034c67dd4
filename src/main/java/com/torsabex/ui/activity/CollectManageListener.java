package com.torsabex.ui.activity;

import android.view.View;

/**
 * "管理"/"完成" switches the favourites in and out of edit mode.
 */
class CollectManageListener implements View.OnClickListener {
	private final MyCollect collect;

	CollectManageListener(MyCollect collect) {
		this.collect = collect;
	}

	@Override
	public void onClick(View v) {
		// All switching, state and label alike, is left to MyCollect.toggleEditMode.
		collect.toggleEditMode();
	}
}
