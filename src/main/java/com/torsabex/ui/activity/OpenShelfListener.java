package com.torsabex.ui.activity;

import com.torsabex.widgets.dialog.OnSelectSizeListener;

/** The opened shelf life picked in the dialog ("6M", or "∞"). */
class OpenShelfListener implements OnSelectSizeListener {
	final NewProductActivity activity;

	OpenShelfListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String size) {
		// The same picked text is shown and stored as the product's open shelf.
		activity.openShelfView.setText(size);
		activity.product.setOpenShelf(size);
	}
}
