/*
 * Writes the date picked on the wheel dialog into both the buy-date text view and the product's
 * time field, so the screen and the product stay in step.
 */
package com.torsabex.ui.activity;

import com.torsabex.widgets.dialog.OnDateSetListener;

/** The buy date picked on the wheels. */
class BuyDateWheelListener implements OnDateSetListener {
	final NewProductActivity activity;

	BuyDateWheelListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String date) {
		activity.buyDateView.setText(date);
		activity.product.setTime(date);
	}
}
