/*
 * Exercises SearchActivity as a picker that loads results from the server, filters them as text is
 * typed and returns the chosen name and id in its result intent. With extra "p" 1 it lists brands
 * in pages with a footer. When NewProductActivity opens it for a product, it lists that brand's
 * products, and the form takes the returned values.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static SearchActivity open(Intent intent) throws Exception {
		// Returns only after the first results have built the adapter, so counts can be read at
		// once.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> search.adapter != null);
		return search;
	}

	/** Types the key and waits for the list to show this many results. */
	private static void type(SearchActivity search, String key, int count) throws Exception {
		((TextView) search.findViewById(R.id.search_input)).setText(key);
		// The typed text alone starts the query; the expected count is what tells the wait that
		// the new results have arrived.
		TestSupport.waitFor(() -> search.adapter.getCount() == count);
	}

	@Test
	public void brandsPageWithFooterAndReturnChosenBrand() throws Exception {
		// 22 brands come 20 at a time. The footer loads the other 2, then it is removed because
		// nothing is left.
		SearchActivity search = open(new Intent().putExtra("p", 1));
		assertEquals(20, search.adapter.getCount());
		assertEquals(1, search.listView.getFooterViewsCount());
		search.footerView.performClick();
		TestSupport.waitFor(() -> search.adapter.getCount() == 22);
		assertEquals(0, search.listView.getFooterViewsCount());

		type(search, "兰", 4);
		// This lays out the rows as child views, so getChildAt(0) and the item click below have a
		// view to work on.
		shadowOf(search.listView).populateItems();
		assertEquals("兰蔻", ((TextView) search.listView.getChildAt(0).findViewById(R.id.search_item_name)).getText().toString());
		shadowOf(search.listView).performItemClick(0);
		assertTrue(search.isFinishing());
		Intent result = shadowOf(search).getResultIntent();
		assertEquals("兰蔻", result.getStringExtra("text"));
		assertEquals("b1", result.getStringExtra("productId"));
	}

	@Test
	public void productsOfTheBrandReturnToTheForm() throws Exception {
		// The form already holds brand 兰蔻 with id b1, so tapping the product field asks for that
		// brand's 2 products. Picking the one matching "粉" fills the product, brand and opened
		// shelf life, and the brand id stays b1.
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class,
				NewProductActivityTest.form("护肤", null).putExtra("brandName", "兰蔻").putExtra("brandId", "b1")).setup().get();
		form.findViewById(R.id.product).performClick();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		SearchActivity search = open(request);
		assertEquals(2, search.adapter.getCount());
		type(search, "粉", 1);
		shadowOf(search.listView).performItemClick(0);
		shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		assertEquals("粉水", NewProductActivityTest.text(form, R.id.product));
		assertEquals("兰蔻", NewProductActivityTest.text(form, R.id.brand));
		assertEquals("12M", NewProductActivityTest.text(form, R.id.open_shelf));
		assertEquals("b1", form.product.getBrandId()); // the next search keeps to the brand
	}
}
