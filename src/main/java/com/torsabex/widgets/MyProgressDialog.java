package com.torsabex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown over the screen while a request runs.
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
		// A touch outside does not close it, but the back key still cancels it.
		setCanceledOnTouchOutside(false);
	}
}
