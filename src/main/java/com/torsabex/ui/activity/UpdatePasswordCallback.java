/*
 * Reuses RegisterCallback's handling of the reply and overrides only parse, so the password-change
 * reply is read with its own parser.
 */
package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;

import java.util.Map;

/**
 * 修改密码请求的回调：成功后用新密码登录（其余同注册）
 */
public class UpdatePasswordCallback extends RegisterCallback {

	public UpdatePasswordCallback(RegisterNextActivity activity) {
		super(activity);
	}

	@Override
	Map<String, String> parse(String reply) {
		return JsonUtil.parseUpdatePwd(reply);
	}
}
