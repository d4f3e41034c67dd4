/*
 * End-to-end test of the category sort screen against the local test server. setUp starts the
 * server and signs in, and tearDown stops it. The test seeds the screen with three titles and the
 * product list fetched from the server. It edits the categories through the add dialog and the
 * drag list, then leaves with back. Finally it reads the list from the server again to check what
 * was saved.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.mobeta.android.dslv.DragSortListView;
import com.torsabex.AppConfig;
import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.bean.Product;
import com.torsabex.server.AppServer;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ServerUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SortProductActivityTest {
	/**
	 * A new server for each test, started in setUp and stopped in tearDown.
	 */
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
	 * Types a name into the latest dialog's field and confirms it. settle lets the posted work
	 * run, so the toast and the dialog's state can be checked right after.
	 */
	private void add(String name) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_comment)).setText(name);
		dialog.findViewById(R.id.positiveButton).performClick();
		TestSupport.settle();
	}

	/** The seeded user's list as home reads it from the server. */
	@SuppressWarnings("unchecked")
	private static ArrayList<Product> homeList() throws Exception {
		// Posts userId 1 and returns the parsed "content" list. In that list, entries whose
		// getItem() is -1 are category headers and the rest are that category's products. The cast
		// is unchecked because the parsed map holds plain objects.
		String reply = ServerUtil.getInstance().postMethod(AppConfig.API_URL + "user/product/category/getCategoryAndProduct",
				Arrays.<NameValuePair>asList(new BasicNameValuePair("userId", "1")));
		return (ArrayList<Product>) JsonUtil.parseProductList(reply).get("content");
	}

	/** A renamed category keeps its products, on the server and so on home. */
	@Test
	public void reorderAddRenameAndSave() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortProductActivity.class)
				.putExtra("title_list", new ArrayList<String>(Arrays.asList("护肤", "彩妆", "香水")))
				.putExtra("productDataList", homeList());
		SortProductActivity activity = Robolectric.buildActivity(SortProductActivity.class, intent).setup().get();
		DragSortListView list = activity.findViewById(R.id.listView);
		// Moves the third title to the front, giving 香水, 护肤, 彩妆.
		list.moveItem(2, 0);
		activity.findViewById(R.id.addButton).performClick();
		// An empty name and a duplicate are each refused with a toast. Only a new name closes the
		// dialog and appends the category.
		add("");
		assertEquals("请输入分类", ShadowToast.getTextOfLatestToast());
		add("彩妆");
		assertEquals("分类名称不能重复！", ShadowToast.getTextOfLatestToast());
		add("面膜");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Row 1 is now 护肤. The rename only commits when the field loses focus, so the listener is
		// called by hand.
		EditText name = list.getInputAdapter().getView(1, null, list).findViewById(R.id.category_name);
		name.setText("精华");
		name.getOnFocusChangeListener().onFocusChange(name, false);
		assertEquals(Arrays.asList("香水", "精华", "彩妆", "面膜"), activity.titleList);
		// Back saves to the server. The test waits for the screen to finish and then checks that
		// the progress dialog is gone.
		activity.findViewById(R.id.backText).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertFalse(activity.progressDialog.isShowing());
		String home = "";
		// Header entries get a "#" prefix, so the expected string shows each category, including
		// the renamed one, followed by its products.
		for (Product p : homeList())
			home += (p.getItem() == -1 ? "#" : "") + p.getName() + ",";
		assertEquals("#香水,英国梨香水,五号淡香精,#精华,滋阴水,小黑瓶精华,神仙水,#彩妆,子弹头口红,持妆粉底液,轻盈散粉,#面膜,", home);
	}
}
