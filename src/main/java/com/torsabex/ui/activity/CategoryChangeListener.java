package com.torsabex.ui.activity;

import com.torsabex.ui.adapter.CategoryAdapter;
import com.torsabex.util.StringUtils;

/** A category renamed in its row takes the new name; an emptied name keeps the old one. */
public class CategoryChangeListener implements CategoryAdapter.OnCategoryChangeListener {
	private final SortProductActivity activity;

	public CategoryChangeListener(SortProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategoryChange(int position, String name) {
		if (StringUtils.isNotEmpty(name)) {
			activity.titleList.set(position, name);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
