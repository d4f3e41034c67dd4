package com.torsabex.widgets;

import android.content.Context;

import com.torsabex.R;

/**
 * Confirmation dialog: a message and up to two buttons, built through Builder. It is
 * ConfirmsEditDialog without the edit field, so the Builder is that dialog's on another layout.
 */
public class ConfirmsDialog {

	public static class Builder extends ConfirmsEditDialog.Builder {

		public Builder(Context context) {
			super(context);
			// Set after super() so this layout replaces any layout the parent constructor chose.
			layout = R.layout.widget_dialog;
		}
	}
}
