/*
 * Copies the category picked in the choice dialog into the product form's category field, reading
 * the text from the dialog's own items at the tapped position, and closes the dialog.
 */
package com.torsabex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torsabex.widgets.dialog.ChoiceDialog;

/** The category picked from the user's categories. */
class CategoryChoiceListener implements AdapterView.OnItemClickListener {
	final NewProductActivity activity;
	final ChoiceDialog dialog;

	CategoryChoiceListener(NewProductActivity activity, ChoiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.categoryView.setText(dialog.getItems().get(position));
		dialog.dismiss();
	}
}
