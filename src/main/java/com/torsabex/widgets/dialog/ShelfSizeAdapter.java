/*
 * Feeds OpenShelfDialog's sizeOptions array to a list with one text row per option, reading the
 * dialog's context and itemWidth as it builds rows; position i is sizeOptions[i].
 */
package com.torsabex.widgets.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsabex.R;

/** The dialog's shelf lives, a quarter of the screen wide each. */
class ShelfSizeAdapter extends BaseAdapter {
	final OpenShelfDialog dialog;

	ShelfSizeAdapter(OpenShelfDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.sizeOptions.length;
	}

	@Override
	public Object getItem(int position) {
		return dialog.sizeOptions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(dialog.context).inflate(R.layout.item_shelf_size, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.shelf_size);
		// The width is set on every call, recycled rows included, so each row takes the dialog's
		// current itemWidth.
		name.setWidth(dialog.itemWidth);
		name.setText(dialog.sizeOptions[position]);
		return convertView;
	}
}
