/*
 * Only dismisses the logout confirmation dialog, so nothing is logged out.
 */
package com.torsabex.ui.activity;

import android.content.DialogInterface;

/**
 * 退出登录确认框的“取消”
 */
public class CancelLogoutListener implements DialogInterface.OnClickListener {
	public CancelLogoutListener(SetActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
