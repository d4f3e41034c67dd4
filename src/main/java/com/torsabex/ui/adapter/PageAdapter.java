/*
 * Serves a fixed list of prebuilt views to a ViewPager: instantiateItem adds the view at the
 * position and returns that view as its key, so isViewFromObject is an identity test, and
 * destroyItem removes the view again.
 */
package com.torsabex.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages made beforehand, one view each.
 */
public class PageAdapter extends PagerAdapter {
	private final List<View> pages;

	public PageAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
