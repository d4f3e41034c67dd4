/*
 * Tests of app start and of the home list, each against a fresh test server. They sign in where
 * needed and drive MainActivity through HomeScreen or directly. Expected rows are built with day()
 * and openedLeft(), so they hold on any run date. Tests that rely on asynchronous loads or timers
 * poll with waitFor or sleep past the delays.
 */
package com.torsabex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.bean.Product;
import com.torsabex.server.AppServer;
import com.torsabex.ui.activity.MainActivity;
import com.torsabex.ui.activity.RegisterActivity;
import com.torsabex.util.DateUtil;
import com.torsabex.util.JsonUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The start and the home list. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Formats today plus offset days as yyyy-MM-dd, so day(-30) is 30 days ago. The 86400000L
	 * factor makes the product long, so day(-800) does not overflow int.
	 */
	static String day(int offset) {
		return DateUtil.longToDateTimeString(System.currentTimeMillis() + offset * 86400000L, "yyyy-MM-dd");
	}

	/** Days from today to the date N days ago plus M months: the opened shelf life's end. */
	static int openedLeft(int openedDay, int months) {
		// For example, openedLeft(-30, 6) goes back 30 days, adds 6 months, and returns the days
		// from today to that date. Days are added before months, so a month-end clamp applies to
		// the shifted date.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, openedDay);
		c.add(Calendar.MONTH, months);
		return (int) DateUtil.dayDiffCurrAfter(c.getTime());
	}

	@Test
	public void startWithoutAccountOpensSignUp() {
		// With no sign-in, start has to hand off to sign-up and finish.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeListShowsCategoriesProductsAndBadges() throws Exception {
		TestSupport.signIn();
		HomeScreen home = new HomeScreen();
		// Badges are the four tab counts, and rows lists each category header followed by that
		// category's products.
		assertEquals("6211", home.badges());
		assertEquals(Arrays.asList("#护肤(3)", "滋阴水|雪花秀|" + day(-30) + "|" + openedLeft(-30, 6) + "天",
				"小黑瓶精华|兰蔻|" + day(-300) + "|20天", "神仙水|SK-II|" + day(-100) + "|400天",
				"#彩妆(1)", "持妆粉底液|雅诗兰黛|" + day(-350) + "|" + openedLeft(-350, 12) + "天",
				"#香水(2)", "英国梨香水|祖玛珑|" + day(-20) + "|900天", "五号淡香精|香奈儿|" + day(-15) + "|500天",
				"#工具(0)"), home.rows());
		// Position 10 is the last row, the 工具 header, and it shows the notice.
		assertEquals(View.VISIBLE, home.row(10).findViewById(R.id.layout_notice).getVisibility());
		// The application's product list holds 12 entries.
		assertEquals(12, MyApplication.getInstance().productList.size());
	}

	@Test
	public void tabsShowTheirLists() throws Exception {
		TestSupport.signIn();
		HomeScreen home = new HomeScreen();
		// Each tab loads its list asynchronously, so the test waits for the expected content.
		home.click(R.id.lab_03);
		TestSupport.waitFor(() -> home.rows().contains("子弹头口红|MAC|" + day(-800) + "|已过期5天"));
		assertEquals(Arrays.asList("#护肤(0)", "#彩妆(1)", "子弹头口红|MAC|" + day(-800) + "|已过期5天", "#香水(0)", "#工具(0)"), home.rows());
		home.click(R.id.lab_02);
		TestSupport.waitFor(() -> home.rows().size() == 6);
		assertTrue(home.rows().get(1).startsWith("小黑瓶精华") && home.rows().get(3).startsWith("持妆粉底液"));
		home.click(R.id.lab_04);
		TestSupport.waitFor(() -> home.rows().get(2).startsWith("轻盈散粉"));
		// In the deleted tab the two row buttons are relabelled.
		View deleted = home.row(3);
		assertEquals("恢复", HomeScreen.t(deleted, R.id.open));
		assertEquals("彻底删除", HomeScreen.t(deleted, R.id.trash));
	}

	@Test
	public void pullToRefreshReloads() throws Exception {
		TestSupport.signIn();
		HomeScreen home = new HomeScreen();
		// Renames product 104 on the server under the store lock, so a reload can be seen in tab
		// 3.
		synchronized (server.store) {
			JSONObject p = com.torsabex.server.Store.find(server.store.area("home").getJSONArray("products"), "id", "104");
			p.put("productName", "新口红");
		}
		View pull = home.activity.findViewById(R.id.ptr_layout);
		long t = SystemClock.uptimeMillis();
		// A pull from y 100 to 700 and release. idleFor runs 600 ms of main-looper time, which
		// lets the refresh start.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 700, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		home.click(R.id.lab_03);
		TestSupport.waitFor(() -> home.rows().toString().contains("新口红"));
	}

	@Test
	public void serverErrorShowsItsMessage() throws Exception {
		TestSupport.signIn();
		// The route is set before the activity is built, so the first load fails.
		server.route("user/product/category/getCategoryAndProduct", request -> AppServer.error("服务器维护中"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
		// A tab tapped with no list loaded shakes instead of crashing.
		activity.findViewById(R.id.lab_02).performClick();
	}

	/** The sort button opens the category panel at once, before its build a second later. */
	@Test
	public void sortButtonWorksAtOnce() throws Exception {
		TestSupport.signIn();
		// The first start is thrown away. The second is clicked at once, and the sleep outlasts
		// the one-second delayed build.
		Robolectric.buildActivity(MainActivity.class).setup(); // a first start loads slowly
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.img_sort).performClick();
		Thread.sleep(1100);
		TestSupport.waitFor(() -> ((DragSortListView) activity.findViewById(R.id.sort_list)).getInputAdapter().getCount() == 4);
	}

	/** Leaving home at once, or just after a tab tap, crashes none of its timers. */
	@Test
	public void leavingAtOnceCrashesNothing() throws Exception {
		TestSupport.signIn();
		// A Vector is used because the handler can run on any thread. The previous handler is
		// restored before the assertion.
		List<Throwable> crashes = new java.util.Vector<Throwable>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		HomeScreen home = new HomeScreen();
		home.activity.findViewById(R.id.lab_02).performClick();
		home.controller.pause().stop().destroy();
		// Sleeps past the home timers so any crash from them is collected.
		Thread.sleep(1200);
		Thread.setDefaultUncaughtExceptionHandler(old);
		assertEquals("[]", crashes.toString());
	}

	/** parseProductList's days left: opened (earlier of opened life and guarantee date), "∞", unopened. */
	@Test
	public void shelfDaysRule() throws Exception {
		// p holds the fields shared by all four products. Content index 0 is the category header,
		// with item -1, and indexes 1 to 4 are the products.
		String p = "{'id':'1','updateTime':'2020-01-01 08:00:00','categoryName':'c','coverUrl':'','buyDate':'','price':'','markDelete':false,";
		String json = "{'msg':'','pager':{'totalCount':1,'content':[{'id':'9','title':'c','userProducts':["
				+ p + "'status':2,'openedGuaranteePeriod':'6M','openedDate':'" + day(-30) + "','guaranteePeriod':'" + day(400) + "'},"
				+ p + "'status':2,'openedGuaranteePeriod':'6M','openedDate':'" + day(-30) + "','guaranteePeriod':'" + day(10) + "'},"
				+ p + "'status':2,'openedGuaranteePeriod':'∞','openedDate':'" + day(-300) + "','guaranteePeriod':'" + day(40) + "'},"
				+ p + "'status':1,'openedGuaranteePeriod':'1M','openedDate':'','guaranteePeriod':'" + day(-3) + "'}]}]}}";
		List<Product> list = (List<Product>) JsonUtil.parseProductList(json).get("content");
		assertEquals(-1, list.get(0).getItem());
		// Opened 30 days ago with a 6-month life and a guarantee 400 days away, so the opened life
		// ends first.
		assertEquals(openedLeft(-30, 6), list.get(1).getShelf());
		// Here the guarantee is 10 days away, which is earlier than the opened life. "∞" counts
		// the guarantee date only, which gives 40. The unopened product expired 3 days ago, which
		// gives -3.
		assertEquals(10, list.get(2).getShelf());
		assertEquals(40, list.get(3).getShelf());
		assertEquals(-3, list.get(4).getShelf());
	}
}
