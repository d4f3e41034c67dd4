/*
 * Runs the same pick flow on SearchBatchActivity. 8 brands load, "青" leaves 1, "e" leaves 3, and
 * tapping the third returns Dewy with id "8". The "commonBand" store stays empty afterwards. The
 * test starts its own server and stops it at the end.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.server.AppServer;
import com.torsabex.util.PushStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchBatchActivityTest {
	@Test
	public void listsBrandsByKeyAndReturnsPick() throws Exception {
		AppServer server = TestSupport.startServer();
		SearchBatchActivity picker = Robolectric.buildActivity(SearchBatchActivity.class,
				new Intent().putExtra("p", 1)).setup().get();
		TestSupport.waitFor(() -> picker.adapter != null && picker.adapter.getCount() == 8);
		// Typing then tapping 搜索 at once sends the search twice; the replies replace, not add.
		picker.searchEdit.setText("青");
		picker.findViewById(R.id.search_button).performClick();
		TestSupport.settle();
		assertEquals(1, picker.adapter.getCount());
		picker.searchEdit.setText("e");
		TestSupport.waitFor(() -> picker.adapter.getCount() == 3);
		shadowOf(picker.listView).performItemClick(2);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("Dewy", shadowOf(picker).getResultIntent().getStringExtra("text"));
		assertEquals("8", shadowOf(picker).getResultIntent().getStringExtra("productId"));
		// Unlike SearchBatchActivity2, this picker keeps no most-used brands.
		assertEquals(null, new PushStore(picker, "commonBand").get("common"));
		server.stop();
	}
}
