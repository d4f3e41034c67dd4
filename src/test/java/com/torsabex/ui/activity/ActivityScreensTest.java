/*
 * Exercises the activity screens against the local server, with the seeded user signed in before
 * each test. act builds an Activity bean with a chosen type and role flags; page opens
 * SelectedActivity for it and waits for the first list load; list and last read what the server
 * stored in its activity area. The tests cover which buttons each role sees, which list the page
 * loads and how the footer pages it, and the screens that write messages, applications, reports
 * and reasons. Form screens are checked by the order of their error toasts, and a push launch by
 * what it removes from the PushStore.
 */
package com.torsabex.ui.activity;

import static com.torsabex.ui.activity.NewsScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.bean.Activity;
import com.torsabex.server.AppServer;
import com.torsabex.server.Store;
import com.torsabex.util.PushStore;

import org.json.JSONArray;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The activity screens: the page's buttons and lists, applying, messages, reports, reasons. */
@RunWith(RobolectricTestRunner.class)
public class ActivityScreensTest {
	private static final int OK = android.app.Activity.RESULT_OK;
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The name is built from the id and the start time is fixed, so built activities differ only
	 * in id, type and flags.
	 */
	private static Activity act(int id, int type, boolean manager, boolean applied, boolean passed) {
		Activity a = new Activity();
		a.setId(id);
		a.setType(type);
		a.setName("活动" + id);
		a.setStartTime("2026-12-01 00:00:00");
		a.setManager(manager);
		a.setAppley(applied);
		a.setApplySuccess(passed);
		return a;
	}

	/**
	 * The status extra repeats the type. A non-null replyList means the first page of the list has
	 * arrived.
	 */
	private SelectedActivity page(Activity item) throws Exception {
		Intent intent = new Intent().putExtra("activity", item).putExtra("status", item.getType());
		final SelectedActivity a = Robolectric.buildActivity(SelectedActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.replyList != null);
		return a;
	}

	private JSONArray list(String name) throws Exception {
		return server.store.area("activity").getJSONArray(name);
	}

	/**
	 * Arguments alternate between a view id and its text; an odd count would index past the end of
	 * the array.
	 */
	private static void fill(android.app.Activity a, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2)
			((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
	}

	/** A field of the newest entry of the activity area's list. */
	private String last(String name, String field) throws Exception {
		// On an empty list the index is -1, and getJSONObject throws a JSONException.
		return list(name).getJSONObject(list(name).length() - 1).getString(field);
	}

	private static String shown(SelectedActivity a, int id) {
		Button b = (Button) a.findViewById(id);
		// INVISIBLE and GONE both read as "-", matching the tables of expected buttons.
		return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "-";
	}

	@Test
	public void trialListComesWithRolesAndOpensWithItsType() throws Exception {
		// type 2 opens the trial list, and the next lines check its five seeded activities.
		Intent intent = new Intent().putExtra("type", 2);
		final ConsultationTypeActivity a = Robolectric.buildActivity(ConsultationTypeActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.activityList != null);
		assertEquals(5, rows(a.listView));
		assertTrue(a.activityList.get(3).isManager()); // activity 5 is managed by the user
		assertTrue(a.activityList.get(1).isAppley());
		// Clicking row 3 starts SelectedActivity for activity 5, with the status taken from the
		// list's type.
		a.activityAdapter.getView(3, null, a.listView).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("status", -1));
		assertEquals(5, ((Activity) next.getSerializableExtra("activity")).getId());
		a.onActivityResult(10, OK, null); // reloads under its loading dialog, which then closes
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void buttonsFollowTheUsersRole() throws Exception {
		Object[][] cases = { // type, manager, applied, passed -> primary, secondary
				{ 2, true, false, true, "提交报告", "精选申请理由" }, { 2, true, false, false, "-", "精选申请理由" },
				{ 2, false, true, true, "申请通过", "-" }, { 2, false, true, false, "-", "已经申请" },
				{ 2, false, false, false, "-", "立即申请" }, { 1, true, false, false, "留言", "-" },
				{ 1, false, true, false, "留言", "-" }, { 1, false, false, false, "留言", "立即申请" } };
		for (Object[] c : cases) {
			// Every case uses id 1, so only the type and the flags differ between cases.
			SelectedActivity a = page(act(1, (Integer) c[0], (Boolean) c[1], (Boolean) c[2], (Boolean) c[3]));
			assertEquals(c[4] + " " + c[5], shown(a, R.id.btn_primary) + " " + shown(a, R.id.btn_secondary));
			a.enterFullScreen(); // a video played fullscreen and left keeps the buttons
			a.exitFullScreen();
			assertEquals(c[4] + " " + c[5], shown(a, R.id.btn_primary) + " " + shown(a, R.id.btn_secondary));
		}
	}

	@Test
	public void listIsMessagesReportsOrApplicationsPagedByTheFooter() throws Exception {
		// A type-1 activity lists messages; a type-2 activity that the user manages and that has
		// passed lists reports.
		assertEquals("坚持防晒", page(act(1, 1, false, false, false)).replyList.get(0).getTxt_comment());
		assertEquals("用了一周，很滋润", page(act(5, 2, true, false, true)).replyList.get(0).getTxt_comment());
		// For a plain user on a type-2 activity the list holds applications: 20 at first, and a
		// footer click loads the remaining five and removes the footer.
		final SelectedActivity a = page(act(6, 2, false, false, false));
		assertEquals(20, rows(a.replyListView));
		a.loadMoreView.performClick();
		TestSupport.waitFor(() -> a.replyList.size() == 25);
		assertEquals(0, a.replyListView.getFooterViewsCount());
	}

	@Test
	public void messageIsSavedAndOwnMessageDeleted() throws Exception {
		final SelectedActivity a = page(act(1, 1, false, false, false));
		// On a type-1 page the primary button writes a message: it opens ReplyActivity for a
		// result with type 3.
		a.findViewById(R.id.btn_primary).performClick();
		Intent write = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(3, write.getIntExtra("type", -1));
		final ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, write).setup().get();
		reply.contentInput.setText("我也来说两句");
		reply.findViewById(R.id.right_btn).performClick();
		TestSupport.waitFor(() -> reply.isFinishing());
		// Passing OK back makes the page reload, after which it holds three messages, newest
		// first.
		shadowOf(a).receiveResult(write, OK, null);
		TestSupport.waitFor(() -> a.replyList != null && a.replyList.size() == 3);
		assertEquals("我也来说两句", a.replyList.get(0).getTxt_comment());
		// Deletes row 1, the user's own message; the store is left with two messages and none with
		// id 2.
		a.replyListView.getAdapter().getView(1, null, a.replyListView).findViewById(R.id.tv_reply_delete).performClick();
		TestSupport.waitFor(() -> a.replyList.size() == 2);
		assertEquals(2, list("messages").length());
		assertEquals(null, Store.find(list("messages"), "id", "2"));
	}

	@Test
	public void applyingLeadsToTheAppliedState() throws Exception {
		final SelectedActivity a = page(act(2, 2, false, false, false));
		a.findViewById(R.id.btn_secondary).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// Request code 2 is the value the page's result handler receives on return.
		assertEquals(2, started.requestCode);
		final SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, started.intent).setup().get();
		fill(submit, R.id.nameInput, "小美", R.id.phoneInput, "13800000001", R.id.addressInput, "北京", R.id.reasonInput, "干皮");
		submit.findViewById(R.id.submitButton).performClick();
		TestSupport.waitFor(() -> submit.isFinishing());
		assertEquals(OK, shadowOf(submit).getResultCode());
		// The joined fields show activity 2, user 1 and the typed reason.
		assertEquals("2 1 干皮", last("applies", "activiteId") + " " + last("applies", "applyUserId") + " " + last("applies", "applyReason"));
		shadowOf(a).receiveResult(started.intent, OK, null);
		// After an OK result the page changes state without reloading: the primary button is
		// hidden and the secondary shows the applied label.
		assertEquals("- 已经申请", shown(a, R.id.btn_primary) + " " + shown(a, R.id.btn_secondary));
	}

	@Test
	public void submitChecksItsFieldsInOrderBeforeSending() throws Exception {
		SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class,
				new Intent().putExtra("activiteId", 2)).setup().get();
		// Each row holds name, phone, address, reason and the expected toast. The third row also
		// fills address and reason, which shows that the phone-format check runs before the checks
		// on those fields.
		String[][] steps = { { "", "", "", "", "请输入真实姓名！" }, { "小美", "", "", "", "请输入手机号！" },
				{ "小美", "12345", "北京", "干皮", "手机号格式不正确！" }, { "小美", "13800000001", "", "干皮", "请输入收货地址！" },
				{ "小美", "13800000001", "北京", "", "请输入申请理由！" } };
		for (String[] step : steps) {
			fill(submit, R.id.nameInput, step[0], R.id.phoneInput, step[1], R.id.addressInput, step[2], R.id.reasonInput, step[3]);
			submit.findViewById(R.id.submitButton).performClick();
			assertEquals(step[4], ShadowToast.getTextOfLatestToast());
		}
		// Gives any request that got past the checks time to reach the server before the applies
		// list is counted.
		TestSupport.settle();
		assertEquals(27, list("applies").length());
	}

	@Test
	public void reportButtonWritesTheReport() throws Exception {
		// The user manages the activity and has passed, so the primary button writes a report.
		SelectedActivity a = page(act(5, 2, true, false, true));
		a.findViewById(R.id.btn_primary).performClick();
		Intent write = shadowOf(a).getNextStartedActivityForResult().intent;
		final ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, write).setup().get();
		reply.contentInput.setText("第二周：效果明显");
		reply.findViewById(R.id.right_btn).performClick();
		TestSupport.waitFor(() -> reply.isFinishing());
		// The joined fields show activity 5, user 1 and the typed content.
		assertEquals("5 1 第二周：效果明显", last("reports", "activiteId") + " " + last("reports", "reportUserId") + " " + last("reports", "content"));
	}

	@Test
	public void reportScreenChecksPhoneAndContentThenSends() throws Exception {
		final ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
				new Intent().putExtra("activiteId", 5)).setup().get();
		// Each row holds a phone, a content text and the expected toast.
		String[][] steps = { { "", "", "请输入手机号！" }, { "123", "好用", "手机号格式不正确！" }, { "13800000001", "", "请输入报告内容！" } };
		for (String[] step : steps) {
			fill(report, R.id.phone_input, step[0], R.id.report_content_input, step[1]);
			report.findViewById(R.id.right_btn).performClick();
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
		}
		// The phone field still holds the valid number from the last row, so only the content is
		// filled in here.
		fill(report, R.id.report_content_input, "很好用");
		report.findViewById(R.id.right_btn).performClick();
		TestSupport.waitFor(() -> report.isFinishing());
		assertEquals("13800000001 很好用", last("reports", "mobileNo") + " " + last("reports", "content"));
	}

	@Test
	public void reasonsComeTwentyAtATimeAndBackCloses() throws Exception {
		// On a type-2 activity, a manager's secondary button opens the reasons list.
		SelectedActivity a = page(act(6, 2, true, false, false));
		a.findViewById(R.id.btn_secondary).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		final ReasonActivity reasons = Robolectric.buildActivity(ReasonActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> reasons.items != null);
		// 20 rows at first; the footer loads the last five and is then removed.
		assertEquals(20, rows(reasons.listView));
		reasons.footerView.performClick();
		TestSupport.waitFor(() -> reasons.items.size() == 25);
		assertEquals(0, reasons.listView.getFooterViewsCount());
		reasons.findViewById(R.id.back_button).performClick();
		assertTrue(reasons.isFinishing());
	}

	@Test
	public void pushLaunchReadsTheTypeAndTakesTheActivityOffThePushStore() throws Exception {
		// Puts activities 1 and 6 in the push store under "activity"; the push launch for activity
		// 6 must take that one out.
		PushStore store = new PushStore(RuntimeEnvironment.getApplication(), "pushActivity");
		store.put("activity", new ArrayList<Activity>(Arrays.asList(act(1, 1, false, false, false), act(6, 2, false, false, false))));
		// The launch carries no status extra, so the list is chosen by the type extra that came
		// with the push.
		Intent intent = new Intent().putExtra("activity", act(6, 2, false, false, false)).putExtra("push", 1).putExtra("type", 2);
		final SelectedActivity a = Robolectric.buildActivity(SelectedActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.replyList != null);
		assertEquals(20, a.replyList.size()); // type 2 from the push: the applications
		// Only activity 1 is left in the store.
		assertEquals(1, ((List<?>) store.get("activity")).size());
	}
}
