/*
 * Tests of the product actions on home and of the category panel, run against the test server.
 * Each test starts the server, signs in and builds a HomeScreen, whose constructor waits until the
 * list is loaded. Requests complete asynchronously, so tests poll with waitFor. Server state is
 * read from server.store under the store's lock. badges() joins the four tab counts, so "6211"
 * means 6, 2, 1 and 1.
 */
package com.torsabex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.mobeta.android.dslv.DragSortListView;
import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Product;
import com.torsabex.TestSupport;
import com.torsabex.server.AppServer;
import com.torsabex.server.Store;
import com.torsabex.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Product actions on the swipe rows and the category panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {
	private AppServer server;
	private HomeScreen home;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn();
		home = new HomeScreen();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Finds a product by id in the store's "home" area while holding the store lock. It returns
	 * null once the product has been removed entirely.
	 */
	private JSONObject product(String id) throws Exception {
		synchronized (server.store) {
			return Store.find(server.store.area("home").getJSONArray("products"), "id", id);
		}
	}

	/**
	 * Joins user 1's category titles in store order with a trailing comma, for example
	 * "面膜,护肤,彩妆,香水,".
	 */
	private String titles() throws Exception {
		synchronized (server.store) {
			String titles = "";
			JSONArray categories = server.store.area("home").getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++)
				if ("1".equals(categories.getJSONObject(i).getString("userId")))
					titles += categories.getJSONObject(i).getString("title") + ",";
			return titles;
		}
	}

	/**
	 * Taps open on the named row and lets the work settle. It then finds the row again, since
	 * positions can change, and returns its days-left text.
	 */
	private String open(String name) throws Exception {
		home.row(home.find(name)).findViewById(R.id.open).performClick();
		TestSupport.settle();
		return HomeScreen.t(home.row(home.find(name)), R.id.surplus_time);
	}

	/** Days left after opening: the earlier of opened life and guarantee date; "∞" counts the date only. */
	@Test
	public void openingRecomputesDaysLeftAndUpdatesServer() throws Exception {
		// 英国梨香水 is opened today with a 3-month opened life, so its days left are openedLeft(0, 3).
		// For the other two products the expected values are fixed counts.
		assertEquals(HomeFragmentTest.openedLeft(0, 3) + "天", open("英国梨香水"));
		assertEquals("20天", open("小黑瓶精华"));
		assertEquals("500天", open("五号淡香精"));
		// The server marks an opened product with status 2 and today's openedDate, and the open
		// button is hidden afterwards.
		TestSupport.waitFor(() -> product("108").getInt("status") == 2);
		assertEquals(DateUtil.currDay(), product("107").getString("openedDate"));
		assertEquals(View.GONE, home.row(home.find("英国梨香水")).findViewById(R.id.open).getVisibility());
	}

	@Test
	public void deleteRestoreAndRemoveMoveBetweenTabs() throws Exception {
		// Trashing moves a product from the first tab to the last one, so the badges go from 6211
		// to 5212.
		home.row(home.find("英国梨香水")).findViewById(R.id.trash).performClick();
		TestSupport.waitFor(() -> product("107").getBoolean("markDelete"));
		assertEquals("5212", home.badges());
		home.click(R.id.lab_04);
		TestSupport.waitFor(() -> home.rows().toString().contains("英国梨香水"));
		// In the deleted tab the open button restores the product, and the badges return to 6211.
		home.row(home.find("英国梨香水")).findViewById(R.id.open).performClick();
		TestSupport.waitFor(() -> !product("107").getBoolean("markDelete"));
		assertEquals("6211", home.badges());
		// Trash on a deleted row removes the product from the store, so find returns null and the
		// last badge drops to 0.
		home.row(home.find("轻盈散粉")).findViewById(R.id.trash).performClick();
		TestSupport.waitFor(() -> product("106") == null);
		assertEquals("6210", home.badges());
		assertTrue(!home.rows().toString().contains("轻盈散粉"));
	}

	@Test
	public void categoryPanel() throws Exception {
		// The panel's views exist only once the home screen has built them.
		TestSupport.waitFor(() -> home.activity.findViewById(R.id.sort_list) != null);
		home.click(R.id.img_sort);
		DragSortListView sortList = home.activity.findViewById(R.id.sort_list);
		EditText edit = home.activity.findViewById(R.id.edit_add);
		// An empty name and a duplicate name are each refused with a toast.
		home.click(R.id.layout_add);
		home.click(R.id.btn_add);
		assertEquals("请输入分类", ShadowToast.getTextOfLatestToast());
		edit.setText("护肤");
		home.click(R.id.btn_add);
		assertEquals("分类名称不能重复！", ShadowToast.getTextOfLatestToast());
		// A category added while another tab is raised keeps that tab's list.
		home.click(R.id.lab_03);
		edit.setText("面膜");
		home.click(R.id.btn_add);
		assertEquals(Arrays.asList("#护肤(0)", "#彩妆(1)", "子弹头口红|MAC|" + HomeFragmentTest.day(-800) + "|已过期5天",
				"#香水(0)", "#工具(0)", "#面膜(0)"), home.rows());
		home.click(R.id.lab_01);
		// Moves 面膜 to the top, then deletes row 4, which is 工具. The panel counts products across
		// all tabs.
		sortList.moveItem(4, 0);
		sortList.getInputAdapter().getView(4, null, sortList).findViewById(R.id.sort_del).performClick();
		assertEquals("面膜(0)护肤(3)彩妆(3)香水(2)", "" + row(sortList, 0) + row(sortList, 1) + row(sortList, 2) + row(sortList, 3));
		// Closing the panel saves the new order, and the test waits for the server to hold it.
		home.click(R.id.img_sort);
		TestSupport.waitFor(() -> titles().equals("面膜,护肤,彩妆,香水,"));
		// Collapsing a category hides its products; the last category can't be removed.
		home.row(2).findViewById(R.id.list_header).performClick();
		assertEquals(View.GONE, home.row(3).findViewById(R.id.home_list_child).getVisibility());
		// Four deletes on row 0: three succeed and the fourth is refused, leaving one category.
		for (int i = 0; i < 4; i++)
			sortList.getInputAdapter().getView(0, null, sortList).findViewById(R.id.sort_del).performClick();
		assertEquals("就剩我了,不能再删啦", ShadowToast.getTextOfLatestToast());
		assertEquals(1, sortList.getInputAdapter().getCount());
	}

	/** A reload on return that fails keeps the categories, so the panel still lists them. */
	@Test
	public void failedReloadKeepsCategories() throws Exception {
		TestSupport.waitFor(() -> home.activity.findViewById(R.id.sort_list) != null);
		// Every later list request now fails with this message.
		server.route("user/product/category/getCategoryAndProduct", request -> AppServer.error("服务器维护中"));
		// A non-null newProduct together with pause and resume is what makes home reload when it
		// comes back.
		MyApplication.getInstance().newProduct = new Product();
		home.controller.pause().resume();
		TestSupport.waitFor(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
		home.click(R.id.img_sort);
		assertEquals(4, ((DragSortListView) home.activity.findViewById(R.id.sort_list)).getInputAdapter().getCount());
	}

	/**
	 * Title text of panel row i, freshly bound.
	 */
	private static String row(DragSortListView list, int i) {
		return HomeScreen.t(list.getInputAdapter().getView(i, null, list), R.id.sort_title);
	}
}
