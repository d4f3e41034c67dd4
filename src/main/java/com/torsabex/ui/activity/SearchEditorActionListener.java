/*
 * Handles the keyboard's search action in SearchProductActivity. The trimmed input is stored as
 * newKeyword when tabIndex is 0 and as elementKeyword on any other tab, and then a search starts.
 */
package com.torsabex.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches the current tab for the trimmed input.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final SearchProductActivity activity;

	public SearchEditorActionListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other actions return false, so the default handling still applies.
		if (actionId != EditorInfo.IME_ACTION_SEARCH)
			return false;
		String keyword = v.getText().toString().trim();
		if (activity.tabIndex == 0)
			activity.newKeyword = keyword;
		else
			activity.elementKeyword = keyword;
		activity.search(keyword);
		// Returning true consumes the action.
		return true;
	}
}
