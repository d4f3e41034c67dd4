/*
 * Supplies FeekBackActivity's picture grid from its picNames list: one square cell per entry, each
 * a SimpleDraweeView showing the entry parsed as a Uri. FeedbackPicClickListener treats the last
 * position as the add cell.
 */
package com.torsabex.ui.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.torsabex.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The picked pictures, four to a row, then the "add" cell.
 */
class FeedbackPicAdapter extends BaseAdapter {
	private final FeekBackActivity feedback;

	FeedbackPicAdapter(FeekBackActivity feedback) {
		this.feedback = feedback;
	}

	@Override
	public int getCount() {
		return feedback.picNames.size();
	}

	@Override
	public Object getItem(int position) {
		return feedback.picNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The square size is applied only when a cell is inflated; reused cells keep the size they
		// were given.
		if (convertView == null) {
			convertView = LayoutInflater.from(feedback).inflate(R.layout.item_feedback_pic, parent, false);
			// Each side is a quarter of screenWidth; for example, 1080 px gives 270 px cells, so
			// four fit in a row.
			int size = feedback.screenWidth / 4;
			convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		((SimpleDraweeView) convertView).setImageURI(Uri.parse(feedback.picNames.get(position)));
		return convertView;
	}
}
