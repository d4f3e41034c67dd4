package com.torsabex.widgets.dialog;

/** Told the opened shelf life picked in an OpenShelfDialog. */
public interface OnSelectSizeListener {
	/**
	 * size is one of the dialog's sizeOptions strings, exactly as shown.
	 */
	void onSelect(String size);
}
