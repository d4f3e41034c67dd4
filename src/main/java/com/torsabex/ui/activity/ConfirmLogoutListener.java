/*
 * Logs the user out from SetActivity. It wipes the saved account preferences and the app's
 * in-memory account, starts RegisterActivity as a fresh task, and finishes the settings screen.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 退出登录确认框的“退出”：清除保存的账号，回到注册页面
 */
public class ConfirmLogoutListener implements DialogInterface.OnClickListener {
	private SetActivity activity;

	public ConfirmLogoutListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// commit writes synchronously, so the cleared account is stored before the register screen
		// starts.
		activity.getSharedPreferences("sp_account", Context.MODE_PRIVATE).edit().clear().commit();
		activity.app.setAccount(null);
		Intent intent = new Intent(activity, RegisterActivity.class);
		// CLEAR_TASK together with NEW_TASK removes the earlier screens, so Back cannot return to
		// the logged-in pages.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
