/*
 * After each edit, filters SearchDialogActivity's items into its matches list and hides the result
 * list when nothing matches; only afterTextChanged does any work.
 */
package com.torsabex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torsabex.bean.Activity;

/**
 * As the user types, lists only the activities whose name holds the text.
 */
class DialogSearchTextWatcher implements TextWatcher {
	private final SearchDialogActivity dialog;

	DialogSearchTextWatcher(SearchDialogActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// matches is rebuilt from scratch each time, so deleting characters widens the results
		// again.
		dialog.matches.clear();
		for (Activity item : dialog.items) {
			// This is a case-sensitive substring test; empty text matches every item, so clearing
			// the field lists them all.
			if (item.getName().contains(s.toString())) {
				dialog.matches.add(item);
			}
		}
		dialog.adapter.setData(dialog.matches);
		dialog.listView.setVisibility(dialog.matches.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
