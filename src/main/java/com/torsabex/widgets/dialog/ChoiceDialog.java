/*
 * Shows the given strings as rows of a list inside a dialog styled as an action sheet. builder
 * inflates the list and the dialog, so setListener, showDialog and dismiss all need it to run
 * first; the listener gets the tapped position, which indexes the same list that getItems returns.
 */
package com.torsabex.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torsabex.R;

import java.util.List;

/**
 * A list of choices in a dialog; the listener is told which one was tapped.
 */
public class ChoiceDialog {
	private final Context context;
	private final List<String> items;
	private Dialog dialog;
	private ListView list;

	public ChoiceDialog(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	/** Call before the other methods. */
	public ChoiceDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
		list = (ListView) view.findViewById(R.id.choice_list);
		// ArrayAdapter needs item_choice to be a single TextView, which shows each string.
		list.setAdapter(new ArrayAdapter<String>(context, R.layout.item_choice, items));
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public ChoiceDialog setListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
		return this;
	}

	public List<String> getItems() {
		return items;
	}

	public void showDialog() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
