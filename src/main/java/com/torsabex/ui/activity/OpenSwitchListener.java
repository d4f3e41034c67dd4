package com.torsabex.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The opened switch: on marks the product opened (status 2) and shows the opened date, off marks
 * it unopened (status 1) and hides it.
 */
class OpenSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NewProductActivity activity;

	OpenSwitchListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning the switch off hides the opened date but leaves the product's openTime as it
		// was.
		activity.product.setIsOpened(isChecked ? 2 : 1);
		activity.openedDateLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
