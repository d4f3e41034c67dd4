package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.bean.NewInfo;
import com.torsabex.server.AppServer;
import com.torsabex.util.PushStore;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The news screens: a category's list and the news page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		// a person's touches put the screen in touch mode: no row is selected by the keys
		((android.app.Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
				.getMethod("getInstrumentation").invoke(null)).setInTouchMode(true);
		server = TestSupport.startServer();
		TestSupport.signIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	private ConsultationTypeActivity category(int categoryId) throws Exception {
		Intent intent = new Intent().putExtra("type", 0).putExtra("title", "护肤").putExtra("categoryId", categoryId);
		final ConsultationTypeActivity a = Robolectric.buildActivity(ConsultationTypeActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.newsList != null);
		return a;
	}

	/** The news of category 1 as the list parses them (id 1 is the first). */
	private NewInfo news(int index) throws Exception {
		return category(1).newsList.get(index);
	}

	private SelectedActivity page(Intent intent) throws Exception {
		final SelectedActivity a = Robolectric.buildActivity(SelectedActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.replyList != null);
		return a;
	}

	private JSONArray area(String list) throws Exception {
		return server.store.area("news").getJSONArray(list);
	}

	@Test
	public void categoryPagesRefreshesAndOpensNews() throws Exception {
		final ConsultationTypeActivity a = category(1);
		assertEquals(10, rows(a.listView));
		assertEquals(View.GONE, a.emptyView.getVisibility());
		// pull down: the first page is read again
		final List<NewInfo> first = a.newsList;
		PtrFrameLayout ptr = (PtrFrameLayout) a.findViewById(R.id.ptr_layout);
		ptr.setDurationToClose(0); // no header animation: the test's clock stands still
		ptr.setDurationToCloseHeader(0);
		ptr.setLoadingMinTime(0);
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 400; y += 20)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
		TestSupport.waitFor(() -> a.newsList != first);
		assertEquals(10, a.newsList.size());
		// the footer's "load more" reads the rest, then there is no more
		View footer = a.listView.getAdapter().getView(10, null, a.listView);
		footer.performClick();
		TestSupport.waitFor(() -> a.newsList.size() == 12);
		assertEquals(12, rows(a.listView));
		footer.performClick();
		TestSupport.settle();
		assertEquals(12, a.newsList.size());
		a.newsAdapter.getView(0, null, a.listView).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("status", -1));
		assertEquals(1, ((NewInfo) next.getSerializableExtra("newInfo")).getId());
	}

	@Test
	public void emptyCategoryShowsEmptyText() throws Exception {
		ConsultationTypeActivity a = category(3);
		assertEquals(0, rows(a.listView));
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
	}
}
