/*
 * Inflates a layout showing the brand, batch number, title and message, and wraps it in a Dialog;
 * tapping the button dismisses the dialog before calling the listener set by setOnOkListener.
 * build creates the dialog and the button, so setButtonText and show fail with a null pointer
 * until it has run, while setOnOkListener only stores the listener and works at any time.
 */
package com.torsabex.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsabex.R;

/**
 * The batch-code service's answer for a brand and batch number: a title and a message, with a
 * button that closes the dialog and then runs the caller's listener.
 */
public class BatchResultDialog implements View.OnClickListener {
	private final Context context;
	private final String brand, code, title, message;
	private Dialog dialog;
	private Button okButton;
	private View.OnClickListener okListener;

	public BatchResultDialog(Context context, String brand, String code, String title, String message) {
		this.context = context;
		this.brand = brand;
		this.code = code;
		this.title = title;
		this.message = message;
	}

	/** Call before the setters and show(). */
	public BatchResultDialog build() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_batch_result, null);
		((TextView) view.findViewById(R.id.result_brand)).setText(brand);
		((TextView) view.findViewById(R.id.result_code)).setText(code);
		((TextView) view.findViewById(R.id.result_title)).setText(title);
		((TextView) view.findViewById(R.id.result_message)).setText(message);
		okButton = (Button) view.findViewById(R.id.result_ok);
		okButton.setOnClickListener(this);
		// The view is inflated without a parent, so the layout parameters of its root are not
		// applied until the dialog hosts it.
		dialog = new Dialog(context, R.style.dialog_progress);
		dialog.setContentView(view);
		return this;
	}

	public BatchResultDialog setButtonText(String text) {
		okButton.setText(text);
		return this;
	}

	public BatchResultDialog setOnOkListener(View.OnClickListener listener) {
		okListener = listener;
		return this;
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// With no listener set, the tap only closes the dialog.
		if (okListener != null)
			okListener.onClick(v);
	}
}
