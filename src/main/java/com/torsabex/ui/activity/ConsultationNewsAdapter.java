/*
 * Binds each NewInfo into a news row of ConsultationTypeActivity, and makes the row open
 * SelectedActivity with that news and a status of 0. The cover, title, update time and hot count
 * are copied as given.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.NewInfo;
import com.torsabex.util.ImageUtils;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/**
 * A category's news rows: cover, title, date, likes and the video's length; a tap opens the news.
 */
class ConsultationNewsAdapter extends BaseListAdapter<NewInfo> {
	private final ConsultationTypeActivity activity;

	ConsultationNewsAdapter(Context context, ConsultationTypeActivity activity, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder vh, final NewInfo item, int position) {
		ImageUtils.loadImage(context, (ImageView) vh.findView(R.id.iv_news_cover), item.getCoverPicUrl());
		((TextView) vh.findView(R.id.tv_news_title)).setText(item.getTitle());
		((TextView) vh.findView(R.id.tv_news_time)).setText(item.getUpdateTime());
		((TextView) vh.findView(R.id.tv_news_hot)).setText(item.getHotCount());
		TextView videoTime = (TextView) vh.findView(R.id.tv_news_video_time);
		// Both visibility states are set on every bind because a recycled row may still carry the
		// previous row's state; the label hides when the news has no video time.
		videoTime.setVisibility(StringUtils.isEmpty(item.getTimeVideo()) ? View.GONE : View.VISIBLE);
		videoTime.setText(item.getTimeVideo());
		// A new listener on each bind ties the reused row view to its current item.
		vh.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SelectedActivity.class);
				intent.putExtra("newInfo", item);
				// For news rows, status is always 0, while ConsultationActivitiesAdapter sends the
				// screen's type.
				intent.putExtra("status", 0);
				activity.startActivity(intent);
			}
		});
	}
}
