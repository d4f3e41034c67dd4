/*
 * Checks that ProductWarn lists only the products in MyApplication.productList that fall due
 * within surplusTime days, with the fewest days left first. Each test fills the app singleton's
 * fields before building the activity. With surplusTime "30", shelf 31 and shelf 0 are dropped, as
 * is the header with item -1; this leaves "a" at 3 days, then "b" at 30.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProductWarnTest {

	private static Product product(String name, int item, int shelf) {
		Product p = new Product();
		p.setName(name);
		p.setItem(item);
		p.setShelf(shelf);
		return p;
	}

	/** Within the window (1..surplusTime days), most urgent first; headers and expired ones left out. */
	@Test
	public void listsDueProductsMostUrgentFirst() {
		MyApplication app = MyApplication.getInstance();
		app.surplusTime = "30";
		app.productList = new ArrayList<Product>();
		app.productList.add(product("护肤", -1, 5));
		app.productList.add(product("far", 0, 31));
		app.productList.add(product("b", 0, 30));
		app.productList.add(product("a", 0, 3));
		app.productList.add(product("gone", 0, 0));
		ListView list = Robolectric.buildActivity(ProductWarn.class).setup().get().findViewById(R.id.info_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("a", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.warn_name)).getText().toString());
		assertEquals("30天", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.warn_days)).getText().toString());
	}

	@Test
	public void nothingDueShowsEmptyView() {
		MyApplication.getInstance().productList = new ArrayList<Product>();
		MyApplication.getInstance().productList.add(product("far", 0, 90));
		ProductWarn activity = Robolectric.buildActivity(ProductWarn.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.info_list).getVisibility());
	}
}
