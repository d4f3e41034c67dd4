/*
 * Handles the SMS code request from the register screen: the progress dialog is closed on every
 * path; an errorMsg in the reply is shown, any other reply starts the countdown, and a network
 * failure shows a toast.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * 短信验证码请求的回调：成功后开始倒计时
 */
public class VerifyCodeCallback extends AsyncHttpResponseHandler {
	private RegisterActivity activity;

	public VerifyCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.progressDialog.dismiss();
		Map<String, String> map = JsonUtil.parseVerifyCode(new String(responseBody));
		// Success is judged by the absence of errorMsg rather than by a result key, so a reply
		// that parses to an empty map still starts the countdown.
		if (map.containsKey("errorMsg")) {
			ToastUtils.show(activity, map.get("errorMsg"));
		} else {
			activity.countDownTimer.start();
			ToastUtils.show(activity, "验证码已发送");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, "获取验证码失败");
	}
}
