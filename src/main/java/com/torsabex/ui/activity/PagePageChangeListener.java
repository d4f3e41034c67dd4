/*
 * Reacts to page selection by resizing the pager and moving the tab indicator. It reads the
 * per-page heights and the category keys that the activity keeps in step with the pages.
 */
package com.torsabex.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/**
 * A page shown: the pager takes that page's list height and the indicator moves under its tab.
 */
public class PagePageChangeListener implements ViewPager.OnPageChangeListener {
	private final ProductDtlActivity activity;

	public PagePageChangeListener(ProductDtlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectedPage = position;
		ViewGroup.LayoutParams lp = activity.viewPager.getLayoutParams();
		// The pager takes the height stored for this page, so pageHeights must have an entry for
		// every page index.
		lp.height = activity.pageHeights.get(position);
		activity.viewPager.setLayoutParams(lp);
		// The offset uses the key stored at this page's index, not the index itself. A key of 3
		// with a tab width of 100 moves the indicator 300 pixels.
		activity.tabIndicator.setTranslationX(activity.categoryLists.keyAt(position) * activity.tabWidth);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
