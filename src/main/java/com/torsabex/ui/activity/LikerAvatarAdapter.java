/*
 * Supplies the avatar row from the activity's likers list. The adapter holds no copy of the data,
 * so it reflects whatever list the like list callback last stored.
 */
package com.torsabex.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torsabex.R;
import com.torsabex.util.ImageUtils;

/** The row of avatars of those who liked the news. */
class LikerAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final SelectedActivity activity;

	LikerAvatarAdapter(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the row can be bound before the first reply arrives.
		return activity.likers == null ? 0 : activity.likers.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_like_avatar, parent, false);
		// An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract and no
		// extra fields are needed.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The item layout's root must be an ImageView for this cast to hold.
		ImageUtils.loadImage(activity, (ImageView) holder.itemView, activity.likers.get(position).getIconUrl());
	}
}
