/*
 * Signs in against the test server and opens the friends screen. Because the grid is filled
 * asynchronously, the test waits for its adapter before checking the two seeded entries and the
 * name and sign text bound into the first cell.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatFriendsTest {
	@Test
	public void showsElitesWithNameAndSign() throws Exception {
		AppServer server = TestSupport.startServer();
		TestSupport.signIn();
		StatFriends friends = Robolectric.buildActivity(StatFriends.class).setup().get();
		GridView grid = (GridView) friends.findViewById(R.id.friendsGrid);
		// The adapter is set only once the load returns, so the test polls for it.
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("小丽", ((TextView) first.findViewById(R.id.friend_name)).getText().toString());
		assertEquals("每天护肤", ((TextView) first.findViewById(R.id.friend_sign)).getText().toString());
		server.stop();
	}
}
