package com.torsabex.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** Pull-down: reloads the list from its first page, once the list is at its top. */
class ConsultationPtrHandler extends PtrDefaultHandler {
	/**
	 * Only the activity's list decides whether the pull may start.
	 */
	private final ConsultationTypeActivity activity;

	ConsultationPtrHandler(ConsultationTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// The pull starts only when the activity's list is at its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Clearing the flag makes the reply replace the list rather than append.
		activity.loadingMore = false;
		activity.loadData();
	}
}
