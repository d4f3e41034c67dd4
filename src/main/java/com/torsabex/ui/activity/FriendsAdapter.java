/*
 * Binds each Friend into a cell of the elites grid using item_stat_friend: the avatar loaded from
 * its icon address, the nickname, and the latest sign.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Friend;
import com.torsabex.util.ImageUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/**
 * An elite user: avatar, name and sign.
 */
class FriendsAdapter extends BaseListAdapter<Friend> {

	/**
	 * The layout is fixed here, so callers pass only a context; FriendsResponseHandler passes
	 * StatFriends.
	 */
	FriendsAdapter(Context context) {
		super(context, R.layout.item_stat_friend);
	}

	@Override
	protected void convert(ViewHolder vh, Friend item, int position) {
		ImageUtils.loadImage(context, (ImageView) vh.findView(R.id.friend_icon), item.getIconUrl());
		((TextView) vh.findView(R.id.friend_name)).setText(item.getNickname());
		((TextView) vh.findView(R.id.friend_sign)).setText(item.getLatestSign());
	}
}
