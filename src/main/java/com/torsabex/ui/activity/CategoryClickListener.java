/*
 * Each category tab gets its own listener with a fixed page index; a tap moves
 * ProductDtlActivity's view pager to that page.
 */
package com.torsabex.ui.activity;

import android.view.View;

/** A category tab opens its page. */
public class CategoryClickListener implements View.OnClickListener {
	private final ProductDtlActivity activity;
	private final int page;

	public CategoryClickListener(ProductDtlActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(page);
	}
}
