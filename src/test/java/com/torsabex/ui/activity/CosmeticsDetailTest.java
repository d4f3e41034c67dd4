/*
 * Checks the cosmetic detail screens against the local server. Most of them are opened with a
 * product that carries only an id and a name, so what they show comes from the server's record for
 * that id. ProductDtlActivity splits the ingredients into category lists on six pager pages;
 * ProductDtlNewActivity counts, filters and sorts them; SearchUnscrambleActivity averages the
 * danger indexes; and ComponentDtlActivity shows one ingredient with a danger colour and a paged
 * list of cosmetics that contain it. Each add-to-cart control is tapped twice to check that the
 * cart keeps a single copy.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.model.Ingredient;
import com.torsabex.model.Product;
import com.torsabex.server.AppServer;
import com.torsabex.server.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class CosmeticsDetailTest {
	AppServer server;

	@Before
	public void start() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	static <T extends Activity> T open(Class<T> type, String key, Serializable extra) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, extra);
		return Robolectric.buildActivity(type, it).setup().get();
	}

	/**
	 * The name "x" is replaced by the server's name, as the title checks show.
	 */
	static Product product(String id) throws Exception {
		return Product.parse(new JSONObject().put("id", id).put("productName", "x"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void productDetailsSplitIngredientsIntoTabsAndAddsToCartOnce() throws Exception {
		final ProductDtlActivity a = open(ProductDtlActivity.class, "productCosmetics", product("103"));
		// categoryLists is set once the ingredients have arrived.
		TestSupport.waitFor(() -> a.categoryLists != null);
		assertEquals("焕颜修护精华", a.nameView.getText().toString());
		assertEquals("共4种成分", a.countView.getText().toString());
		// 103 holds glycerin, salicylic acid, retinol, propylparaben: no whitening one.
		assertEquals("全部\n成分\n4", text(a, R.id.all_ingredients_tab));
		// Each tab's text has three lines: two label lines, then the count.
		assertEquals("孕妇\n禁用\n2", text(a, R.id.pregnancy_tab));
		TextView whitening = a.findViewById(R.id.whitening_tab);
		assertEquals("美白\n成分\n0", whitening.getText().toString());
		// A tab with no ingredients is greyed out and has no click listener.
		assertEquals(a.getResources().getColor(R.color.white_transparent), whitening.getCurrentTextColor());
		assertFalse(whitening.hasOnClickListeners());
		assertEquals(6, a.viewPager.getAdapter().getCount());

		a.findViewById(R.id.high_risk_tab).performClick();
		assertEquals(4, a.viewPager.getCurrentItem());
		// The pager takes the height recorded for the selected page, so it resizes whenever the
		// tab changes.
		assertEquals((int) a.pageHeights.get(4), a.viewPager.getLayoutParams().height);
		assertEquals("对羟基苯甲酸丙酯", a.categoryLists.valueAt(4).get(0).getName());

		// The second tap adds nothing; instead the button's label and the badge change.
		a.findViewById(R.id.product_compare).performClick();
		a.findViewById(R.id.product_compare).performClick();
		assertEquals(1, MyApplication.getInstance().getCartItems().size());
		assertEquals("已添加", text(a, R.id.product_compare));
		assertEquals("1", text(a, R.id.compare_count));
	}

	@Test
	public void newDetailsCountSortResetTagsCartAndHelp() throws Exception {
		final ProductDtlNewActivity a = open(ProductDtlNewActivity.class, "productCosmetics", product("103"));
		TestSupport.waitFor(() -> a.ingredientAdapter != null && a.product.getIngredients() != null);
		assertEquals("全部成分（4）", text(a, R.id.all_ingredients_count));
		// The per-tab counts are read after the ingredients have loaded.
		assertEquals("2", a.countView0.getText().toString());
		assertEquals("0", a.countView2.getText().toString());
		assertEquals("1", a.countView3.getText().toString());
		assertEquals(2, a.tagsView.getChildCount());
		assertEquals("焕颜修护精华", a.titleView.getText().toString());

		// tab3 filters to its category and turns its own count text white.
		a.findViewById(R.id.tab3).performClick();
		assertEquals("对羟基苯甲酸丙酯", a.ingredientAdapter.getItem(0).getName());
		assertEquals(a.getResources().getColor(R.color.white), a.countView3.getCurrentTextColor());
		// Selecting tab0 sets the tab3 count back to button blue and puts salicylic acid, then
		// retinol, first.
		a.findViewById(R.id.tab0).performClick();
		assertEquals("水杨酸", a.ingredientAdapter.getItem(0).getName());
		assertEquals("视黄醇", a.ingredientAdapter.getItem(1).getName());
		assertEquals(a.getResources().getColor(R.color.button_blue), a.countView3.getCurrentTextColor());
		// Tapping the selected tab again resets it: the original order comes back with glycerin
		// first, and sortIndex returns to -1.
		a.findViewById(R.id.tab0).performClick();
		assertEquals("甘油", a.ingredientAdapter.getItem(0).getName());
		assertEquals(-1, a.sortIndex);

		// The capacity button adds to the cart and the second tap adds nothing; the count badge's
		// layout becomes visible.
		a.findViewById(R.id.product_capacity).performClick();
		a.findViewById(R.id.product_capacity).performClick();
		assertEquals(1, MyApplication.getInstance().getCartItems().size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.compare_count_layout).getVisibility());

		// The help button passes the loaded product, with its four ingredients, to
		// SearchUnscrambleActivity.
		a.findViewById(R.id.ingredient_help).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchUnscrambleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, ((Product) next.getSerializableExtra("productCosmetics")).getIngredients().size());
	}

	@Test
	public void unscrambleShowsMeanDangerHalfUpAndAddsOnce() throws Exception {
		// Danger indexes 1, 4, 6 and 8 average 4.75, shown as 4.8.
		JSONObject c = new JSONObject("{id:'103',productName:'焕颜修护精华',tags:' 抗老  修护',description:'夜间修护精华。',"
				+ "ingredients:[{id:1,name:a,dangerIndex:1},{id:3,name:b,dangerIndex:4},{id:4,name:c,dangerIndex:6},"
				+ "{id:5,name:d,dangerIndex:8}]}");
		// The tags string has a leading space and a doubled space yet gives two tag views, so
		// empty pieces are dropped.
		SearchUnscrambleActivity a = open(SearchUnscrambleActivity.class, "productCosmetics", Product.parse(c));
		assertEquals("危险指数：4.8", text(a, R.id.dangerIndexText));
		assertEquals("焕颜修护精华", text(a, R.id.productNameText));
		assertEquals("夜间修护精华。", text(a, R.id.productInfoText));
		assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.tagsLayout)).getChildCount());

		a.findViewById(R.id.addToCartIcon).performClick();
		a.findViewById(R.id.addToCartIcon).performClick();
		assertEquals(1, MyApplication.getInstance().getCartItems().size());
		// Once the product is added, the cart icon becomes INVISIBLE and the badge shows one.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addToCartIcon).getVisibility());
		assertEquals("1", text(a, R.id.cartBadgeView));
	}

	@Test
	public void ingredientShowsNamesDangerBandDescriptionAndPagedProducts() throws Exception {
		// Ingredient 1 is glycerin, read from the store so that the screen gets its full record.
		JSONObject glycerin = Store.find(server.store.area("cosmetics").getJSONArray("ingredients"), "id", "1");
		final ComponentDtlActivity a = open(ComponentDtlActivity.class, "component", Ingredient.parse(glycerin));
		assertEquals("Glycerin", text(a, R.id.name_en_text));
		assertEquals("CAS:56-81-5", text(a, R.id.cas_text));
		assertEquals("还有人称它为丙三醇。常用的保湿剂，能吸收水分。", text(a, R.id.desc_text));
		Spanned danger = (Spanned) ((TextView) a.findViewById(R.id.danger_level_text)).getText();
		// The first colour span on the danger text is green for glycerin; for the paraben it is
		// red.
		assertEquals(a.getResources().getColor(R.color.safe_green),
				danger.getSpans(0, danger.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		// Eleven cosmetics hold glycerin: a page of ten, then one more.
		TestSupport.waitFor(() -> a.productList != null && a.productList.size() == 10);
		// The last adapter row is the load-more row; tapping it fetches the eleventh cosmetic.
		a.listView.getAdapter().getView(a.listView.getAdapter().getCount() - 1, null, a.listView).performClick();
		TestSupport.waitFor(() -> a.productList.size() == 11);

		JSONObject paraben = Store.find(server.store.area("cosmetics").getJSONArray("ingredients"), "id", "5");
		ComponentDtlActivity b = open(ComponentDtlActivity.class, "component", Ingredient.parse(paraben));
		danger = (Spanned) ((TextView) b.findViewById(R.id.danger_level_text)).getText();
		assertEquals(a.getResources().getColor(R.color.danger_red),
				danger.getSpans(0, danger.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		// Unlike glycerin's, the paraben's description text begins with a line break.
		assertTrue(text(b, R.id.desc_text).startsWith("\n"));
	}
}
