/*
 * Switches the search button's label and the clear button's visibility each time the keyword text
 * changes.
 */
package com.torsabex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * With no keyword the button cancels and the clear button hides; with one it searches.
 */
public class KeywordTextWatcher implements TextWatcher {
	private final SearchProductActivity activity;

	public KeywordTextWatcher(SearchProductActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the finished text matters, so the other two callbacks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed first, so a keyword of only spaces counts as empty and keeps the
		// cancel label.
		boolean empty = s.toString().trim().length() == 0;
		activity.searchButton.setText(empty ? "取消" : "搜索");
		activity.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
