package com.torsabex.ui.activity;

import android.view.View;

/**
 * The elites page's back button closes it.
 */
class FriendsBackClickListener implements View.OnClickListener {
	/**
	 * Closing comes wholly from finishing the activity.
	 */
	private final StatFriends friends;

	FriendsBackClickListener(StatFriends friends) {
		this.friends = friends;
	}

	@Override
	public void onClick(View v) {
		friends.finish();
	}
}
