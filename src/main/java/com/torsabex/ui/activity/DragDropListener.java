package com.torsabex.ui.activity;

import com.mobeta.android.dslv.DragSortListView;

/** A category dropped at another place in SortProductActivity's list moves there. */
public class DragDropListener implements DragSortListView.DropListener {
	/**
	 * The titles live in the activity's list, so the adapter is only notified.
	 */
	private final SortProductActivity activity;

	public DragDropListener(SortProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		if (from != to) {
			// The item is removed first, so "to" is its index in the shortened list; e.g. [a,b,c]
			// from 0 to 2 gives [b,c,a].
			activity.titleList.add(to, activity.titleList.remove(from));
			activity.adapter.notifyDataSetChanged();
		}
	}
}
