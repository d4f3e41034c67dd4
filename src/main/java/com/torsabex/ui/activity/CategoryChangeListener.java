package com.torsabex.ui.activity;

import com.torsabex.bean.Product;
import com.torsabex.ui.adapter.CategoryAdapter;
import com.torsabex.util.StringUtils;

/**
 * A category renamed in its row takes the new name, and so does its header in the product list
 * (its products follow it when the categories are saved); an emptied name keeps the old one.
 */
public class CategoryChangeListener implements CategoryAdapter.OnCategoryChangeListener {
	private final SortProductActivity activity;

	public CategoryChangeListener(SortProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategoryChange(int position, String name) {
		// An empty name leaves titleList unchanged, but the list is still refreshed below.
		if (StringUtils.isNotEmpty(name)) {
			// set returns the replaced title, which is used to find the rows that carried it.
			String old = activity.titleList.set(position, name);
			// Only rows with getItem() == -1 that match the old name are renamed.
			for (Product p : activity.productList)
				if (p.getItem() == -1 && old.equals(p.getCategoryName()))
					p.setCategoryName(name);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
