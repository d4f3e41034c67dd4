/*
 * Handles the registration reply for RegisterNextActivity. An errorMsg key dismisses the progress
 * dialog and shows the message. Any other reply goes on to loginUser with the dialog still
 * showing.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * 注册请求的回调：注册成功后登录（修改密码同此）
 */
public class RegisterCallback extends AsyncHttpResponseHandler {
	private RegisterNextActivity activity;

	public RegisterCallback(RegisterNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = parse(new String(responseBody));
		if (map.containsKey("errorMsg")) {
			activity.progressDialog.dismiss();
			ToastUtils.show(activity, map.get("errorMsg"));
		} else {
			// The dialog is left open because the login request continues under it.
			activity.loginUser();
		}
	}

	/**
	 * This method is overridable within the package, so a different reply format can reuse the
	 * same success and failure handling.
	 */
	Map<String, String> parse(String reply) {
		return JsonUtil.parseRegister(reply);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, "网络请求失败");
	}
}
