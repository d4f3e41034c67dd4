/*
 * Drives sign-up and password reset through RegisterActivity and RegisterNextActivity against the
 * local server, which keeps issued codes and users in its store. Each test starts a fresh server,
 * and firstStep reads the code straight out of the store. Results are checked in three places: the
 * intent started next, the server's user record, and the account saved in sp_account and held by
 * MyApplication. The input checks and the send-code countdown are tested without waiting for a
 * server reply.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.server.AppServer;
import com.torsabex.server.Store;
import com.torsabex.util.StringUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Codes are kept per phone number under the account area's codes object. optString returns an
	 * empty string until the server has stored one, and firstStep's wait relies on that. Reading
	 * under the store's monitor keeps this read from interleaving with other code that locks the
	 * same store.
	 */
	private String code(String phone) throws Exception {
		synchronized (server.store) {
			return server.store.area("account").getJSONObject("codes").optString(phone);
		}
	}

	/** Step one as the user runs it: number, "send code", the printed code, next. */
	private RegisterNextActivity firstStep(Intent launch, String phone) throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, launch).setup().get();
		type(register, R.id.first_input, phone);
		register.findViewById(R.id.send_code_btn).performClick();
		// Both must hold: the code is in the store, and the button is disabled, which shows the
		// countdown has started.
		TestSupport.waitFor(() -> !code(phone).isEmpty() && !register.findViewById(R.id.send_code_btn).isEnabled());
		type(register, R.id.second_input, code(phone));
		register.findViewById(R.id.submit_btn).performClick();
		// getNextStartedActivity consumes the intent, so later calls see only activities started
		// after this one.
		Intent next = shadowOf(register).getNextStartedActivity();
		return Robolectric.buildActivity(RegisterNextActivity.class, next).setup().get();
	}

	private static Intent submitPasswords(RegisterNextActivity next, String password) throws Exception {
		type(next, R.id.first_input, password);
		type(next, R.id.second_input, password);
		next.findViewById(R.id.submit_btn).performClick();
		// peek leaves the intent in place, so the next line can still take it.
		TestSupport.waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
		return shadowOf(next).getNextStartedActivity();
	}

	private static void assertLandsHome(Intent started) {
		assertEquals("com.torsabex.ui.activity.MainActivity", started.getComponent().getClassName());
	}

	@Test
	public void signUpSavesAccountAndLandsHomeAndSurvivesRestart() throws Exception {
		// The launcher opens RegisterActivity with no extras: type 0, sign-up.
		RegisterNextActivity next = firstStep(new Intent(), "13900000009");
		assertEquals("创建密码", ((TextView) next.findViewById(R.id.title)).getText().toString());
		assertLandsHome(submitPasswords(next, "secret1"));

		// Passwords are stored as StringUtils.encrypt of the typed text, so the check compares
		// against that value, not the plain string.
		JSONObject user = Store.find(server.store.users(), "mobileNo", "13900000009");
		assertEquals(StringUtils.encrypt("secret1"), user.getString("password"));
		SharedPreferences sp = next.getSharedPreferences("sp_account", Activity.MODE_PRIVATE);
		assertEquals(user.getString("id"), sp.getString("uid", ""));
		assertEquals(user.getString("id"), MyApplication.getInstance().getAccount().getUid());

		// Clearing the account and running onCreate again acts like a restart: the account must
		// come back from sp_account alone.
		MyApplication.getInstance().setAccount(null);
		MyApplication.getInstance().onCreate();
		assertEquals("13900000009", MyApplication.getInstance().getAccount().getPhone());
		// A new sign-up is given its phone number as its nickname.
		assertEquals("13900000009", MyApplication.getInstance().getAccount().getNikeName());
	}

	@Test
	public void resetPasswordThenSignsInWithTheNewOne() throws Exception {
		// type 1 selects the reset flow, and the number belongs to seeded user 1.
		Intent launch = new Intent().putExtra("type", 1);
		RegisterNextActivity next = firstStep(launch, "13800000001");
		assertLandsHome(submitPasswords(next, "654321"));
		assertEquals(StringUtils.encrypt("654321"), server.store.user("1").getString("password"));
		// Unlike sign-up, a reset keeps the seeded nickname.
		assertEquals("小美", MyApplication.getInstance().getAccount().getNikeName());
	}

	@Test
	public void wrongCodeAndTakenNumberShowTheServersMessage() throws Exception {
		// Signing up with the seeded user's number gets through the first step; the server refuses
		// it only at the password step, and its message appears as a toast.
		RegisterNextActivity next = firstStep(new Intent(), "13800000001");
		type(next, R.id.first_input, "x");
		type(next, R.id.second_input, "x");
		next.findViewById(R.id.submit_btn).performClick();
		TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		// Skips the first step by passing the tel and verify extras directly; the server rejects
		// this code for this number.
		Intent intent = new Intent().putExtra("type", 1).putExtra("tel", "13800000002").putExtra("verify", "000000");
		next = Robolectric.buildActivity(RegisterNextActivity.class, intent).setup().get();
		type(next, R.id.first_input, "x");
		type(next, R.id.second_input, "x");
		next.findViewById(R.id.submit_btn).performClick();
		TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(next).getNextStartedActivity());
		// Neither failure starts a screen or saves an account.
		assertNull(MyApplication.getInstance().getAccount());
	}

	@Test
	public void inputChecksRunInOrder() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each row holds a phone, a code and the expected toast; each row fails exactly one check,
		// so the toasts show the order in which the checks run.
		String[][] cases = {{"", "1", "请输入手机号！"}, {"1234", "1", "手机号格式不正确！"}, {"13900000009", "", "请输入验证码！"}};
		for (String[] c : cases) {
			type(register, R.id.first_input, c[0]);
			type(register, R.id.second_input, c[1]);
			register.findViewById(R.id.submit_btn).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// No row gets past the checks, so nothing was started.
		assertNull(shadowOf(register).getNextStartedActivity());

		RegisterNextActivity next = Robolectric.buildActivity(RegisterNextActivity.class).setup().get();
		String[][] passwords = {{"", "a", "请输入密码！"}, {"a", "", "请再次输入密码！"}, {"a", "b", "两次密码输入不一致！"}};
		for (String[] c : passwords) {
			type(next, R.id.first_input, c[0]);
			type(next, R.id.second_input, c[1]);
			next.findViewById(R.id.submit_btn).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void sendCodeCanBeTappedAgainWhenTheCountdownEnds() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		TextView send = register.findViewById(R.id.send_code_btn);
		type(register, R.id.first_input, "13900000009");
		send.performClick();
		TestSupport.waitFor(() -> !send.isEnabled());
		// After 29 seconds the button is still disabled; one more second ends the 30-second
		// countdown, which enables the button again and changes its label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertFalse(send.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(send.isEnabled());
		assertEquals("重新获取", send.getText().toString());
	}
}
