/*
 * Exercises SearchBatchActivity2, a brand picker that loads 8 brands, filters them as text is
 * typed and returns "text" and "productId" with RESULT_OK. It also keeps most-used brands in the
 * PushStore "commonBand" under "common". Up to five of them come first, with the highest use count
 * first and a label on the first row, and each pick raises the picked brand's count. The tests
 * therefore open a fresh picker after a pick to see the new order.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.model.AuthorInfo;
import com.torsabex.server.AppServer;
import com.torsabex.util.PushStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchBatchActivity2Test {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static SearchBatchActivity2 open(int rows) throws Exception {
		// The wait is for an exact row count, because used brands are added ahead of the 8 loaded
		// ones.
		SearchBatchActivity2 picker = Robolectric.buildActivity(SearchBatchActivity2.class).setup().get();
		TestSupport.waitFor(() -> picker.adapter != null && picker.adapter.getCount() == rows);
		return picker;
	}

	private static String name(SearchBatchActivity2 picker, int position) {
		return ((AuthorInfo) picker.listView.getItemAtPosition(position)).getName();
	}

	/** Picks the row; returns the name the picker hands back. */
	private static String pick(SearchBatchActivity2 picker, int position) {
		// A click on a row both sets the result and hands back the name, so callers can check
		// both.
		shadowOf(picker.listView).performItemClick(position);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return shadowOf(picker).getResultIntent().getStringExtra("text");
	}

	@Test
	public void filtersAsTypedAndReturnsPickedBrand() throws Exception {
		SearchBatchActivity2 picker = open(8);
		// Typing then tapping 搜索 at once sends the search twice; the replies replace, not add.
		picker.searchEdit.setText("青");
		picker.findViewById(R.id.search_button).performClick();
		TestSupport.settle();
		assertEquals(1, picker.adapter.getCount());
		picker.searchEdit.setText("au");
		TestSupport.waitFor(() -> picker.adapter.getCount() == 1 && name(picker, 0).equals("Aurora"));
		assertEquals("Aurora", pick(picker, 0));
		assertEquals("5", shadowOf(picker).getResultIntent().getStringExtra("productId"));
		// The pick counts: the brand now leads the list.
		assertEquals("Aurora", name(open(9), 0));
	}

	@Test
	public void mostUsedBrandsFirstAtMostFive() throws Exception {
		List<AuthorInfo> used = new ArrayList<AuthorInfo>();
		for (int i = 1; i <= 7; i++) {
			AuthorInfo brand = new AuthorInfo();
			brand.setId(String.valueOf(i));
			brand.setName("used" + i);
			// Counts i % 4 give used1..used7 the counts 1,2,3,0,1,2,3. Sorted high to low with
			// ties in list order, this gives used3, used7, used2, used6, used1, then used5 and
			// used4, which are left out; hence 5 + 8 = 13 rows.
			brand.setUseCount(i % 4);
			used.add(brand);
		}
		new PushStore(RuntimeEnvironment.getApplication(), "commonBand").put("common", used);
		SearchBatchActivity2 picker = open(5 + 8);
		String[] expected = { "used3", "used7", "used2", "used6", "used1" };
		for (int i = 0; i < 5; i++)
			assertEquals(expected[i], name(picker, i));
		ListAdapter rows = picker.listView.getAdapter();
		// Only the first used row shows the label.
		assertEquals(View.VISIBLE, rows.getView(0, null, picker.listView).findViewById(R.id.label).getVisibility());
		assertEquals(View.GONE, rows.getView(1, null, picker.listView).findViewById(R.id.label).getVisibility());
		// Each pick counts: three picks of used1 put it first.
		pick(picker, 4);
		pick(open(13), 4);
		pick(open(13), 2);
		assertEquals("used1", name(open(13), 0));
	}

	@Test
	public void pagesWithItsFooter() throws Exception {
		SearchBatchActivity2 picker = open(8);
		// The smaller page size takes effect at the next search, so the button reloads the list. 8
		// brands then arrive as 3, 6 and 8 rows, and the footer goes away when the last page comes
		// up short.
		picker.pageSize = 3;
		picker.findViewById(R.id.search_button).performClick();
		TestSupport.waitFor(() -> picker.adapter.getCount() == 3);
		assertEquals(1, picker.listView.getFooterViewsCount());
		assertEquals("加载更多", ((TextView) picker.footerView.findViewById(R.id.footer_text)).getText().toString());
		picker.footerView.performClick();
		TestSupport.waitFor(() -> picker.adapter.getCount() == 6);
		assertEquals("Belle", name(picker, 5));
		picker.footerView.performClick();
		TestSupport.waitFor(() -> picker.adapter.getCount() == 8);
		assertEquals(0, picker.listView.getFooterViewsCount());
	}
}
