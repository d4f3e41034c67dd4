/*
 * Handles the login reply after registration. On success it saves the account in the "sp_account"
 * preferences and in the application's in-memory account, then restarts at the main screen. An
 * "errorMsg" key or a network failure only closes the dialog and shows a toast.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.MyApplication;
import com.torsabex.bean.Account;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * 登录请求的回调：保存账号信息并进入首页
 */
public class LoginCallback2 extends AsyncHttpResponseHandler {
	private RegisterNextActivity activity;

	public LoginCallback2(RegisterNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The dialog is dismissed first, so it closes on both the error path and the success path.
		activity.progressDialog.dismiss();
		Map<String, String> map = JsonUtil.parseRegister(new String(responseBody));
		// An error reply saves nothing and leaves the registration screen open.
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(activity, map.get("errorMsg"));
			return;
		}
		// commit writes the values synchronously, so they are stored before the screen switch
		// below.
		activity.getSharedPreferences("sp_account", Context.MODE_PRIVATE).edit()
				.putString("uid", map.get("uid"))
				.putString("username", map.get("username"))
				.putString("phone", map.get("mobileNo"))
				.putString("headIcoUrl", map.get("headIcoUrl"))
				.putString("nickName", map.get("nickname"))
				.putString("Sign", map.get("Sign")).commit();
		Account account = new Account();
		account.setUid(map.get("uid"));
		account.setUserName(map.get("username"));
		account.setPhone(map.get("mobileNo"));
		account.setHeadIcoUrl(map.get("headIcoUrl"));
		account.setNikeName(map.get("nickname"));
		account.setSign(map.get("Sign"));
		// MainActivity checks this in-memory account. Without it, MainActivity would send the user
		// back to registration.
		MyApplication.getInstance().setAccount(account);
		// 进入首页（启动页 MainActivity），关闭注册页面
		Intent intent = new Intent(activity, MainActivity.class);
		// Clearing the task empties the back stack, so pressing back from the home screen cannot
		// return to registration.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, "登录失败");
	}
}
