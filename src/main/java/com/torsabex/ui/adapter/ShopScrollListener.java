/*
 * Keeps the cards' scroll views in step: a scroll on one stores its y as the shared offset and
 * moves every other registered view to that y.
 */
package com.torsabex.ui.adapter;

import com.torsabex.widgets.ObservableScrollView;
import com.torsabex.widgets.ScrollViewListener;

/** A card scrolled: the offset is kept and every other card scrolls with it. */
public class ShopScrollListener implements ScrollViewListener {
	private final RecyclerAdapter adapter;
	private final ShopViewHolder holder;

	public ShopScrollListener(RecyclerAdapter adapter, ShopViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		adapter.scrollOffset = y;
		for (ObservableScrollView other : adapter.scrollViews) {
			// Skips the source view and any view already at y, so no redundant scrollTo is issued.
			if (other != holder.scrollView && other.getScrollY() != y)
				other.scrollTo(other.getScrollX(), y);
		}
	}
}
