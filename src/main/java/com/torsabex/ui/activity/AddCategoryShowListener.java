/*
 * Dialog show listener built with the activity and the dialog's name field; the activity supplies
 * the input-method service.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** When the add-category dialog shows, its name field takes the focus and the keyboard opens. */
public class AddCategoryShowListener implements DialogInterface.OnShowListener {
	private final SortProductActivity activity;
	private final EditText nameInput;

	public AddCategoryShowListener(SortProductActivity activity, EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// Focus must come first, because showSoftInput acts on the view that has it. Doing this in
		// onShow means the field is already in a window.
		nameInput.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
