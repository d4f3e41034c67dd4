/*
 * On tap, closes the share dialog and then, when a listener is set on it, reports
 * ShareUtil.FRIENDS as the chosen target; without a listener the tap only closes the dialog.
 */
package com.torsabex.widgets.dialog;

import android.view.View;

import com.torsabex.util.ShareUtil;

class ShareFriendsClickListener implements View.OnClickListener {
	private final ShareWeChatDialog shareDialog;

	ShareFriendsClickListener(ShareWeChatDialog shareDialog) {
		this.shareDialog = shareDialog;
	}

	@Override
	public void onClick(View v) {
		shareDialog.dialog.dismiss();
		if (shareDialog.listener != null)
			shareDialog.listener.onShare(ShareUtil.FRIENDS);
	}
}
