/*
 * Applies the picked opened date to the visible field, the activity's own copy and the product, so
 * all three agree.
 */
package com.torsabex.ui.activity;

import com.torsabex.widgets.dialog.OnDateSetListener;

/** The opened date picked on the wheels. */
class OpenedDateWheelListener implements OnDateSetListener {
	final NewProductActivity activity;

	OpenedDateWheelListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String date) {
		activity.openedDateView.setText(date);
		activity.openedDate = date;
		activity.product.setOpenTime(date);
	}
}
