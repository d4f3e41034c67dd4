/*
 * Copies the date string from the date wheels into both the visible guarantee field and the
 * product being edited, so the two stay in step.
 */
package com.torsabex.ui.activity;

import com.torsabex.widgets.dialog.OnDateSetListener;

/** The guarantee (expiry) date picked on the wheels. */
class GuaranteeWheelListener implements OnDateSetListener {
	final NewProductActivity activity;

	GuaranteeWheelListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String date) {
		activity.guaranteeView.setText(date);
		activity.product.setgTime(date);
	}
}
