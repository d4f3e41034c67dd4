/*
 * Binds each Activity bean into a row of ConsultationTypeActivity's list, and makes the row open
 * SelectedActivity with that activity and the screen's type as "status". The dates show only the
 * text before the first space of the start and end times. The state label prefers ended over
 * applied, and applied over in progress.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Activity;
import com.torsabex.util.ImageUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/**
 * Activity rows: cover, title, dates and the user's state; a tap opens the activity.
 */
class ConsultationActivitiesAdapter extends BaseListAdapter<Activity> {
	private final ConsultationTypeActivity activity;

	ConsultationActivitiesAdapter(Context context, ConsultationTypeActivity activity, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder vh, final Activity item, int position) {
		ImageUtils.loadImage(context, (ImageView) vh.findView(R.id.iv_activity_cover), item.getImgUrl());
		((TextView) vh.findView(R.id.tv_activity_title)).setText(item.getName());
		((TextView) vh.findView(R.id.tv_activity_time)).setText(
				item.getStartTime().split(" ")[0] + " ~ " + item.getEndTime().split(" ")[0]);
		((TextView) vh.findView(R.id.tv_activity_state)).setText(
				item.isEnd() ? "已结束" : item.isAppley() ? "已申请" : "进行中");
		// The listener is set again on every bind because row views are reused; item is final so
		// that the anonymous class captures this row's own bean.
		vh.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SelectedActivity.class);
				intent.putExtra("activity", item);
				// "status" carries the screen's type here, whereas ConsultationNewsAdapter always
				// sends 0.
				intent.putExtra("status", activity.type);
				activity.startActivity(intent);
			}
		});
	}
}
