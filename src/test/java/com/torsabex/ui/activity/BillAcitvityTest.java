/*
 * Opens BillAcitvity with chart values and titles as parallel arrays, a total equal to their sum
 * and one product, then checks the legend, the product list and sharing. The decor view is
 * measured and laid out at 480 by 800 by hand, so the grid and the list have sizes before their
 * adapters' views are read. The share dialog's friends button must start a chooser that wraps a
 * PNG image intent.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BillAcitvityTest {

	@Test
	public void showsChartLegendProductsAndShares() {
		ArrayList<Product> products = new ArrayList<Product>();
		Product p = new Product();
		p.setName("神仙水");
		p.setBrand("SK-II");
		p.setPrice(1370);
		products.add(p);
		// allMoney is the sum of the values: 1370 + 450 = 1820.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillAcitvity.class)
				.putExtra("values", new int[] { 1370, 450 }).putExtra("titles", new String[] { "护肤", "彩妆" })
				.putExtra("allMoney", 1820.0).putExtra("productDataList", products);
		BillAcitvity activity = Robolectric.buildActivity(BillAcitvity.class, intent).setup().get();
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		GridView legend = activity.findViewById(R.id.legend_grid);
		// A legend entry joins its title and its value with a yen sign; entry 1 is the second
		// pair.
		assertEquals("彩妆 ¥450", ((TextView) legend.getAdapter().getView(1, null, legend).findViewById(R.id.legend_title)).getText());
		ListView list = activity.findViewById(R.id.list_view);
		// There are two rows for one product; the product is read at position 1, so position 0
		// holds another row.
		assertEquals(2, list.getAdapter().getCount());
		// The int price 1370 is shown as 1370.0.
		assertEquals("¥1370.0", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.bill_price)).getText());
		activity.findViewById(R.id.worth_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_friends).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}
}
