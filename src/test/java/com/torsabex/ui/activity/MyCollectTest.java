/*
 * One Robolectric test for MyCollect with user 1 signed in. It checks that two favourites load,
 * that tapping one opens SelectedActivity with status 0 and that news item, and that tapping in
 * edit mode removes that favourite on the server.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.bean.NewInfo;
import com.torsabex.server.AppServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {
	private AppServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void opensFavouriteAndRemovesItInEditMode() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn();
		MyCollect collect = Robolectric.buildActivity(MyCollect.class).setup().get();
		GridView grid = (GridView) collect.findViewById(R.id.common_gridview);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		TextView title = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.collect_title);
		assertEquals("护肤小课堂 第3期", title.getText().toString());

		// Outside edit mode, the item click opens the article, passing "status" 0 and the
		// "newInfo" with id 3.
		grid.performItemClick(null, 1, 1);
		Intent opened = shadowOf(collect).getNextStartedActivity();
		assertEquals("com.torsabex.ui.activity.SelectedActivity", opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("status", -1));
		assertEquals(3, ((NewInfo) opened.getSerializableExtra("newInfo")).getId());

		// The right header text turns on edit mode, and the tap on position 0 then removes that
		// favourite, leaving only news 3 in the grid.
		collect.findViewById(R.id.common_textview_right).performClick();
		grid.performItemClick(null, 0, 0);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals(3, ((NewInfo) grid.getAdapter().getItem(0)).getId());
		JSONArray favorites = server.store.area("userpages").getJSONArray("favorites");
		assertEquals(2, favorites.length()); // user 1's news 3 and user 2's news 2 stay
	}
}
