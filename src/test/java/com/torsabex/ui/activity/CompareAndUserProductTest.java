/*
 * Covers the compare screen and the user product page against the local server. The first test
 * lengthens cosmetic 103's ingredient list in the store and puts two products in the cart by name.
 * It then checks that ProductDbActivity fills them from the server, pads the shorter card's list
 * with empty rows to the longer one's length, and scrolls both cards together. The second test
 * checks that ProductDetailActivity shows the brand alias, shows either its empty view or the
 * report list, and finishes when the header is tapped.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.model.Product;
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
public class CompareAndUserProductTest {
	AppServer server;

	@Before
	public void start() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void cartProductsSideBySideWithListsPaddedAndScrolledTogether() throws Exception {
		// 12 ingredients make the first card's list longer than its scroll view.
		JSONArray ids = com.torsabex.server.Store.find(server.store.area("cosmetics").getJSONArray("cosmetics"), "id", "103")
				.getJSONArray("ingredientIds");
		// Appends ids 1 to 8 to the four ids already there, giving twelve.
		for (int i = 1; i <= 8; i++)
			ids.put(String.valueOf(i));
		// Cart items carry only a name and id "0"; the check below shows that the first one was
		// filled with cosmetic 103's ingredients.
		for (String name : new String[] { "焕颜修护精华", "舒缓柔肤水" })
			MyApplication.getInstance().addCartItem(Product.parse(new JSONObject().put("id", "0").put("productName", name)));
		final ProductDbActivity a = Robolectric.buildActivity(ProductDbActivity.class).setup().get();
		// Two child views means both cards have been laid out.
		TestSupport.waitFor(() -> a.productAdapter != null && a.productList.getChildCount() == 2);
		assertEquals(12, MyApplication.getInstance().getCartItems().get(0).getIngredients().size());
		View first = a.productList.getChildAt(0), second = a.productList.getChildAt(1);
		assertEquals("焕颜修护精华", ((TextView) first.findViewById(R.id.product_name)).getText().toString());
		ListView shortList = second.findViewById(R.id.ingredient_list);
		assertEquals(12, shortList.getAdapter().getCount());
		// Row 11 is padding, an ingredient with an empty name, so the second card matches the
		// first card's twelve rows.
		assertEquals("", ((com.torsabex.model.Ingredient) shortList.getAdapter().getItem(11)).getName());

		((ScrollView) first.findViewById(R.id.card_scroll)).scrollTo(0, 40);
		// Scrolling one card's scroll view moves the other card to the same offset.
		assertEquals(40, second.findViewById(R.id.card_scroll).getScrollY());
	}

	@Test
	public void userProductShowsBrandAliasAndReportsOrEmptyText() throws Exception {
		com.torsabex.bean.Product p = new com.torsabex.bean.Product();
		// Product 7 has no reports, so the empty view shows.
		p.setId("7");
		p.setName("小棕瓶");
		p.setBrandAlias("雅诗");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product", p);
		final ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, it).setup().get();
		assertEquals("雅诗", ((TextView) a.findViewById(R.id.brand)).getText().toString());
		TestSupport.waitFor(() -> a.reports != null);
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());

		// the seeded report is on activity 5, which is about the seeded product 101
		p.setId("101");
		// Reuses the intent with the extra replaced, so the second screen asks for product 101.
		it.putExtra("product", p);
		final ProductDetailActivity b = Robolectric.buildActivity(ProductDetailActivity.class, it).setup().get();
		TestSupport.waitFor(() -> b.reports != null);
		assertEquals(View.GONE, b.emptyView.getVisibility());
		assertEquals(1, b.reportListView.getAdapter().getCount());
		// The header acts as a back control.
		b.findViewById(R.id.header).performClick();
		assertEquals(true, b.isFinishing());
	}
}
