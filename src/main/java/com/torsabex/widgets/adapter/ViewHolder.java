package com.torsabex.widgets.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * A row's view with the views found in it kept by id.
 */
public class ViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(View convertView) {
		this.convertView = convertView;
		// The tag lets a recycled row hand back this holder.
		convertView.setTag(this);
	}

	public View getConvertView() {
		return convertView;
	}

	public View findView(int id) {
		View view = views.get(id);
		if (view == null) {
			// Each id is searched once per row. An id that is not found caches null and is
			// searched again next time.
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}
}
