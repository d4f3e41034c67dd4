package com.torsabex.widgets.dialog;

import android.view.View;
import android.widget.AdapterView;

/** Tells the listener the tapped shelf life and closes the dialog. */
class ShelfItemClickListener implements AdapterView.OnItemClickListener {
	final OpenShelfDialog dialog;

	ShelfItemClickListener(OpenShelfDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes sizeOptions, which the adapter shows in the same order. The listener is
		// told before the dialog closes.
		dialog.selectListener.onSelect(dialog.sizeOptions[position]);
		dialog.dialog.dismiss();
	}
}
