/*
 * Closes the share dialog when its cancel button is tapped, without telling the share listener.
 */
package com.torsabex.widgets.dialog;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
	private final ShareWeChatDialog shareDialog;

	ShareCancelClickListener(ShareWeChatDialog shareDialog) {
		this.shareDialog = shareDialog;
	}

	@Override
	public void onClick(View v) {
		shareDialog.dialog.dismiss();
	}
}
