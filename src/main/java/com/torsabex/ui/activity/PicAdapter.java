package com.torsabex.ui.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torsabex.R;

/**
 * The pictures picked for a reply, then the "add" picture, while the grid's one row has room.
 */
class PicAdapter extends BaseAdapter {
	/** The grid's row: pictures and the "add" picture together. */
	static final int MAX = 4;
	private final ReplyActivity activity;

	PicAdapter(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// At most MAX cells are shown. For example, 6 urls still give 4 cells.
		return Math.min(activity.imageUrls.size(), MAX);
	}

	@Override
	public Object getItem(int position) {
		return activity.imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused as they are; each one is the ImageView from item_reply_pic.
		ImageView view = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_reply_pic, parent, false));
		// The last entry of imageUrls is drawn as the "add" picture, not loaded as a URI.
		if (position == activity.imageUrls.size() - 1)
			view.setImageResource(R.drawable.add_pic);
		else
			view.setImageURI(Uri.parse(activity.imageUrls.get(position)));
		return view;
	}
}
