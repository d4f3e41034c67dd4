package com.torsabex.ui.activity;

import android.view.View;

/** The search button: searches the typed text again from the first page. */
class SearchClick implements View.OnClickListener {
	final SearchActivity activity;

	SearchClick(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A fresh watcher runs the same search as typing: loadingMore cleared, first page.
		new SearchTextWatcher(activity).afterTextChanged(activity.searchInput.getText());
	}
}
