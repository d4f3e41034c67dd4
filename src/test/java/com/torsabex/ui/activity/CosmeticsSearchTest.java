/*
 * Robolectric tests drive SearchProductActivity against a local AppServer that is started before
 * each test and stopped after it, reading the activity's fields and adapters directly. Each test
 * opens the activity through open and types keywords through type. Because results arrive
 * asynchronously, each test polls with TestSupport.waitFor until the adapters are filled before
 * asserting. Together they cover switching between the product and ingredient tabs, a
 * category-opened list that grows when its last row is clicked, a three-keyword history kept per
 * tab that a second instance still sees, and the cart badge and cart emptying on cancel or back.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.torsabex.MyApplication;
import com.torsabex.TestSupport;
import com.torsabex.model.Product;
import com.torsabex.model.SearchWord;
import com.torsabex.server.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CosmeticsSearchTest {
	/**
	 * Set in start and stopped in stop; categoryOpensOnItsProductsAndLoadsMore adds products to
	 * its store before it opens the activity.
	 */
	AppServer server;

	@Before
	public void start() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * A cateType of 0 or less puts no extra, so the activity opens in plain search mode with its
	 * history panel; a positive value such as 1 is passed as the "cateType" extra. setup()
	 * creates, starts and resumes the activity, so its views exist and its first loads have begun
	 * when it returns.
	 */
	static SearchProductActivity open(int cateType) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SearchProductActivity.class);
		if (cateType > 0)
			it.putExtra("cateType", cateType);
		return Robolectric.buildActivity(SearchProductActivity.class, it).setup().get();
	}

	/**
	 * Set the text before clicking: with a keyword the button runs the search, while with an empty
	 * box it reads "取消" and finishes the activity, as the cart test shows.
	 */
	static void type(SearchProductActivity a, String word) throws Exception {
		a.searchEdit.setText(word);
		a.searchButton.performClick();
	}

	@Test
	public void searchesEachTabWithItsOwnKeywordAndShowsEmptyText() throws Exception {
		final SearchProductActivity a = open(0);
		// Hot keywords load from the server after setup, hence the wait; the product tab gets
		// three, with "面霜" first.
		TestSupport.waitFor(() -> a.hotAdapter.getCount() == 3);
		assertEquals("面霜", a.hotAdapter.getItem(0).getKeyword());
		assertEquals("取消", a.searchButton.getText().toString());

		// One match on the product tab shows the new-product panel, hides the history and keeps
		// newEmpty hidden.
		type(a, "面霜");
		TestSupport.waitFor(() -> a.newAdapter.getCount() == 1);
		assertEquals(View.VISIBLE, a.newPanel.getVisibility());
		assertEquals(View.GONE, a.historyPanel.getVisibility());
		assertEquals(View.GONE, a.newEmpty.getVisibility());

		// Switching to the ingredient tab clears the box and reloads hot keywords for that tab,
		// whose first is "甘油".
		a.findViewById(com.torsabex.R.id.element_text_view).performClick();
		assertEquals("", a.searchEdit.getText().toString());
		TestSupport.waitFor(() -> a.hotAdapter.getCount() > 0 && "甘油".equals(a.hotAdapter.getItem(0).getKeyword()));
		a.searchEdit.setText("glycerin");
		// The keyboard's search action also triggers a search; the English "glycerin" finds the
		// one ingredient named "甘油".
		a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestSupport.waitFor(() -> a.elementAdapter.getCount() == 1);
		assertEquals("甘油", a.elementAdapter.getItem(0).getName());
		assertEquals(View.VISIBLE, a.elementPanel.getVisibility());

		// Returning to the product tab restores that tab's own last keyword "面霜" rather than the
		// ingredient keyword.
		a.findViewById(com.torsabex.R.id.new_text_view).performClick();
		assertEquals("面霜", a.searchEdit.getText().toString());
		assertEquals(View.VISIBLE, a.newPanel.getVisibility());

		// A keyword with no match leaves the adapter empty and shows newEmpty.
		type(a, "没有这种");
		TestSupport.waitFor(() -> a.newAdapter.getCount() == 0);
		assertEquals(View.VISIBLE, a.newEmpty.getVisibility());
	}

	@Test
	public void categoryOpensOnItsProductsAndLoadsMore() throws Exception {
		// Twenty products of cateType 1 (ids "90" to "919", names "面霜0" to "面霜19") are added
		// before the activity opens, so the first page holds 20.
		JSONArray cosmetics = server.store.area("cosmetics").getJSONArray("cosmetics");
		for (int i = 0; i < 20; i++)
			cosmetics.put(new JSONObject().put("id", "9" + i).put("productName", "面霜" + i).put("brandName", "花语")
					.put("brandId", "1").put("cateType", 1).put("ingredientIds", new JSONArray()));
		final SearchProductActivity a = open(1);
		// Opened with a category, the history panel is hidden at once, before any result arrives.
		assertEquals(View.GONE, a.historyPanel.getVisibility());
		TestSupport.waitFor(() -> a.newResults.size() == 20);
		// The last row is built fresh with getView and clicked; the next page raises newResults
		// from 20 to 25, and newAdapter shows all 25.
		a.newList.getAdapter().getView(a.newList.getAdapter().getCount() - 1, null, a.newList).performClick();
		TestSupport.waitFor(() -> a.newResults.size() == 25);
		assertEquals(25, a.newAdapter.getCount());
	}

	@Test
	public void keepsThreeRecentKeywordsPerTab() throws Exception {
		final SearchProductActivity a = open(0);
		// Four product-tab searches in order; each waits until newKeyword matches and the progress
		// dialog is closed, so the searches do not overlap and history records them in order.
		for (final String w : new String[] { "花语", "清研", "木兰", "面霜" }) {
			type(a, w);
			TestSupport.waitFor(() -> a.newKeyword.equals(w) && !a.progressDialog.isShowing());
		}
		// One ingredient-tab search gives that tab its own history entry.
		a.findViewById(com.torsabex.R.id.element_text_view).performClick();
		type(a, "甘油");
		TestSupport.waitFor(() -> a.elementAdapter.getCount() == 1);

		// A second instance reads the saved history: of four keywords only the newest three
		// remain, newest first ("面霜", "木兰", "清研"), and "花语" is dropped.
		SearchProductActivity again = open(0);
		ListView history = again.findViewById(com.torsabex.R.id.history_list_view);
		assertEquals(3, history.getAdapter().getCount());
		assertEquals("面霜", ((SearchWord) history.getAdapter().getItem(0)).getKeyword());
		assertEquals("清研", ((SearchWord) history.getAdapter().getItem(2)).getKeyword());
		// Switching tab swaps the list to the ingredient tab's single entry "甘油".
		again.findViewById(com.torsabex.R.id.element_text_view).performClick();
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("甘油", ((SearchWord) history.getAdapter().getItem(0)).getKeyword());
	}

	@Test
	public void cartBadgeShowsCountAndCancelOrBackEmptiesCart() throws Exception {
		// The cart lives on the MyApplication instance, so it is filled before opening; one item
		// makes the badge read "1".
		MyApplication.getInstance().addCartItem(Product.parse(new JSONObject("{\"id\":\"101\",\"productName\":\"水润保湿面霜\"}")));
		SearchProductActivity a = open(0);
		assertEquals(View.VISIBLE, a.findViewById(com.torsabex.R.id.cart_bar).getVisibility());
		assertEquals("1", ((android.widget.TextView) a.findViewById(com.torsabex.R.id.cart_badge)).getText().toString());
		// With an empty box the button cancels: the activity finishes and the cart is emptied.
		a.searchButton.performClick();
		assertTrue(a.isFinishing());
		assertTrue(MyApplication.getInstance().getCartItems().isEmpty());

		MyApplication.getInstance().addCartItem(Product.parse(new JSONObject("{\"id\":\"101\",\"productName\":\"水润保湿面霜\"}")));
		SearchProductActivity b = open(0);
		// The back key empties the cart the same way.
		b.onBackPressed();
		assertTrue(MyApplication.getInstance().getCartItems().isEmpty());
	}
}
