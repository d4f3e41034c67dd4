package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.R;

/** A count tab sorts the ingredients by its flag (again: back to their order). */
public class SortHeaderClickListener implements View.OnClickListener {
	/**
	 * A tab's position here is the index passed to sortBy, so tab0 to tab5 must keep
	 * IngredientAdapter's label order.
	 */
	private static final int[] TABS = { R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5 };
	private final ProductDtlNewActivity activity;

	public SortHeaderClickListener(ProductDtlNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == v.getId())
				activity.sortBy(i);
		}
	}
}
