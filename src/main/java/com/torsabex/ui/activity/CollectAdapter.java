/*
 * Binds MyCollect's favourite news items into grid cells, each with a cover image, a title and a
 * delete mark.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.NewInfo;
import com.torsabex.util.ImageUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/**
 * A favourite news item: its cover, one column wide, and its title; "删除" shows in edit mode.
 */
class CollectAdapter extends BaseListAdapter<NewInfo> {
	private final MyCollect collect;

	CollectAdapter(MyCollect collect, Context context, int layoutId) {
		super(context, layoutId);
		this.collect = collect;
	}

	@Override
	protected void convert(ViewHolder vh, NewInfo item, int position) {
		ImageView cover = (ImageView) vh.findView(R.id.collect_cover);
		// The height is three quarters of the activity's itemWidth, using integer division; for
		// example, 320 gives 240. It is set before the image loads.
		cover.getLayoutParams().height = collect.itemWidth * 3 / 4;
		ImageUtils.loadImage(context, cover, item.getCoverPicUrl());
		((TextView) vh.findView(R.id.collect_title)).setText(item.getTitle());
		// Only editMode 1 shows the delete mark; any other value hides it.
		vh.findView(R.id.collect_delete).setVisibility(collect.editMode == 1 ? View.VISIBLE : View.GONE);
	}
}
