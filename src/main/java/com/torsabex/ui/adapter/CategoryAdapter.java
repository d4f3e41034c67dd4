/*
 * Backs the category rows with a shared list of names: each row's EditText shows the name at its
 * position, and when the field loses focus with trimmed text that differs from that name, the
 * listener gets the position and the new text. The adapter never writes the list itself, so the
 * listener has to update it.
 */
package com.torsabex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.torsabex.R;

import java.util.List;

/**
 * SortProductActivity's categories: each row a drag handle and the name, editable in place; a
 * name edited and left is reported to the change listener.
 */
public class CategoryAdapter extends BaseAdapter {

	public interface OnCategoryChangeListener {
		void onCategoryChange(int position, String name);
	}

	private Context context;
	private List<String> titleList;
	private OnCategoryChangeListener listener;

	public CategoryAdapter(Context context, List<String> titleList) {
		this.context = context;
		this.titleList = titleList;
	}

	public void setCategoryChangeListener(OnCategoryChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
		}
		final EditText name = (EditText) convertView.findViewById(R.id.category_name);
		// Removes the listener bound to the recycled row's former position before the new name is
		// shown and a new listener is attached.
		name.setOnFocusChangeListener(null);
		name.setText(titleList.get(position));
		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = name.getText().toString().trim();
				// Compares trimmed text, so "Lips " against a stored "Lips" reports nothing;
				// nothing is reported either while no listener is set.
				if (!hasFocus && listener != null && !text.equals(titleList.get(position))) {
					listener.onCategoryChange(position, text);
				}
			}
		});
		return convertView;
	}
}
