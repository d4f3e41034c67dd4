/*
 * Stand-in for com.hb.views.PinnedSectionListView (a ListView library that keeps the section
 * header row of the current section pinned at the top). No registry here serves it. The app
 * only builds it from a layout, adds a header view and sets an adapter that says which row
 * types are section headers; this stand-in is a plain ListView taking that adapter.
 */
package com.hb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

	/** An adapter whose rows of a pinned view type are section headers. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
