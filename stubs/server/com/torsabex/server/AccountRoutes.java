/*
 * Server stand-in: the paths of the app's account area (see AppServer). SMS is a plain stand-in:
 * sms/getValidNo makes a code for the number, prints it and keeps it in account.json's "codes"
 * until a register or password change uses it.
 */
package com.torsabex.server;

import org.json.JSONObject;

import java.util.Random;

class AccountRoutes {
	static void register(final AppServer server) {
		final Store store = server.store;
		final JSONObject codes = store.area("account").optJSONObject("codes");
		final Random random = new Random();

		server.route("sms/getValidNo", request -> {
			String mobile = request.param("mobileNo");
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(mobile, code);
			System.out.println("sms code for " + mobile + ": " + code);
			return AppServer.ok("验证码已发送");
		});

		server.route("user/register", request -> {
			String mobile = request.param("username");
			if (!codes.optString(mobile, "-").equals(request.param("validNo")))
				return AppServer.error("验证码错误");
			if (Store.find(store.users(), "mobileNo", mobile) != null)
				return AppServer.error("该手机号已注册");
			codes.remove(mobile);
			JSONObject user = new JSONObject().put("id", String.valueOf(store.nextId()))
					.put("username", mobile).put("mobileNo", mobile)
					.put("password", request.param("password")).put("nickname", mobile)
					.put("headIcoUrl", "").put("latestSign", "").put("currIntegral", 0).put("inviteNo", "");
			store.users().put(user);
			return AppServer.ok(account(user));
		});

		server.route("user/updatePassword", request -> {
			String mobile = request.param("mobileNo");
			if (!codes.optString(mobile, "-").equals(request.param("validNo")))
				return AppServer.error("验证码错误");
			JSONObject user = Store.find(store.users(), "mobileNo", mobile);
			if (user == null)
				return AppServer.error("该手机号未注册");
			codes.remove(mobile);
			user.put("password", request.param("password"));
			return AppServer.result("密码已修改");
		});

		server.route("user/login", request -> {
			JSONObject user = Store.find(store.users(), "username", request.param("username"));
			if (user == null || !user.optString("password").equals(request.param("password")))
				return AppServer.error("用户名或密码错误");
			return AppServer.ok(account(user));
		});
	}

	/** The user as the app sees it: everything but the password. */
	private static JSONObject account(JSONObject user) throws Exception {
		JSONObject account = new JSONObject(user.toString());
		account.remove("password");
		return account;
	}
}
