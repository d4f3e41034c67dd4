package com.torsabex.ui.activity;

import com.torsabex.widgets.ScrollListener;

/** Keeps the category tabs at the top once the page scrolls past them. */
public class DetailScrollListener implements ScrollListener {
	/**
	 * Only the tabs' container moves; the page layout stays as it is.
	 */
	private final ProductDtlActivity activity;

	public DetailScrollListener(ProductDtlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(int scrollY) {
		// E.g. tabs at top 300: scrollY 450 shifts them 150, and scrollY 200 leaves them at 0.
		activity.categoryContainer.setTranslationY(Math.max(0, scrollY - activity.categoryContainer.getTop()));
	}
}
