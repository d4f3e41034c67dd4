/*
 * Builds a dialog that cannot be cancelled, from an inflated layout holding a message, a text
 * field and up to two buttons. The Builder collects the texts and listeners, and create() inflates
 * the layout, wires the buttons, hides the parts that are not set and returns the dialog. setHint,
 * getText and getEditText look up views in contentView, which only create() assigns. They must be
 * called after create(), because before that contentView is null and the lookup throws.
 */
package com.torsabex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torsabex.R;

public class ConfirmsEditDialog extends Dialog {

	public ConfirmsEditDialog(Context context) {
		super(context);
	}

	public ConfirmsEditDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private String positiveText;
		private String negativeText;
		private CharSequence message;
		private View contentView;
		int layout = R.layout.widget_editdialog;

		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Each call inflates a fresh view and overwrites contentView, so the accessors below
		 * always refer to the most recently created dialog. When only one button has text, the
		 * other is set to GONE and the remaining one gets the btn_r5 background. If both texts are
		 * null, both buttons are hidden.
		 */
		public ConfirmsEditDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final ConfirmsEditDialog dialog = new ConfirmsEditDialog(context,
					R.style.comm_Dialog);

			contentView = inflater.inflate(layout, null);
			dialog.addContentView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			if (positiveText != null) {
				((Button) contentView.findViewById(R.id.positiveButton))
						.setText(positiveText);
				// A button with text but no listener shows its text, but no click listener is
				// attached to it here.
				if (positiveListener != null) {
					((Button) contentView.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener receives the dialog and BUTTON_POSITIVE.
									// Nothing here dismisses the dialog, so the listener has to do
									// it.
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				contentView.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
				contentView
						.findViewById(R.id.negativeButton)
						.setBackgroundDrawable(
								context.getResources().getDrawable(
										R.drawable.btn_r5));
			}
			if (negativeText != null) {
				((Button) contentView.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) contentView.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				contentView.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
				contentView
						.findViewById(R.id.positiveButton)
						.setBackgroundDrawable(
								context.getResources().getDrawable(
										R.drawable.btn_r5));
			}

			if (message != null) {
				((TextView) contentView.findViewById(R.id.message))
						.setText(message);
			} else {
				contentView.findViewById(R.id.message).setVisibility(View.GONE);
			}

			// With cancelling disabled, the back key and outside taps do not close the dialog, so
			// the button listeners are the only way out.
			dialog.setCancelable(false);
			dialog.setContentView(contentView);
			return dialog;
		}

		public void setHint(String hint) {
			((EditText) contentView.findViewById(R.id.comment_comment))
					.setHint(hint);
		}

		/**
		 * The result is trimmed, so an input of "  hi " returns "hi" and an input of only spaces
		 * returns an empty string.
		 */
		public String getText() {
			return ((EditText) contentView.findViewById(R.id.comment_comment))
					.getText().toString().trim();
		}

		public EditText getEditText() {
			return ((EditText) contentView.findViewById(R.id.comment_comment));
		}

	}

}
