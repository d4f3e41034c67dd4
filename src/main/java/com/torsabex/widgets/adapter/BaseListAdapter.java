/*
 * Holds the shown items in a list and builds every row from one layout, reusing a recycled row
 * through the ViewHolder stored in its tag, then hands the row, item and position to the
 * subclass's convert.
 */
package com.torsabex.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of one row layout: subclasses fill each row in convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> data = new ArrayList<T>();
	private final int layoutId;

	public BaseListAdapter(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
	}

	/** Shows these items (null shows none). */
	public void setData(List<T> data) {
		// The given list is kept as is and not copied, so later changes to it show after another
		// notifyDataSetChanged.
		this.data = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row's tag is the ViewHolder its constructor set, so convert must reset every
		// view it touches.
		ViewHolder vh = convertView == null
				? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
				: (ViewHolder) convertView.getTag();
		convert(vh, getItem(position), position);
		return vh.getConvertView();
	}

	protected abstract void convert(ViewHolder vh, T item, int position);
}
