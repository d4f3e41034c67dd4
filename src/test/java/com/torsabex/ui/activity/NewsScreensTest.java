/*
 * Drives the category list (ConsultationTypeActivity), the news page (SelectedActivity) and the
 * reply writer (ReplyActivity) under Robolectric, against the AppServer that setUp starts and
 * tearDown stops around every test. Screens load their data asynchronously, so the helpers
 * category and page build an activity and then poll until its list field (newsList or replyList)
 * is non-null. The tests check the screens, and also what the screens sent, by reading the
 * server's "news" area through area. The assertions rest on the server's data: 12 news in category
 * 1, a video first in category 2, nothing in category 3, and 23 replies on news 1.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The news screens: a category's list and the news page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
	/**
	 * Holds the server for the current test, so tearDown can stop it and area can read what the
	 * screens stored.
	 */
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		// a person's touches put the screen in touch mode: no row is selected by the keys
		((android.app.Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
				.getMethod("getInstrumentation").invoke(null)).setInTouchMode(true);
		// The server is started before the user signs in and before any screen exists, so the
		// requests the screens make during setup() reach it.
		server = TestSupport.startServer();
		TestSupport.signIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Counts news or reply rows only; for example, ten news and a "load more" footer give
	 * getCount() 11 and a result of 10.
	 */
	static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	/**
	 * Opens the list for one category with type 0 and a fixed title, runs it through setup(), then
	 * waits until newsList is set, which happens only once the first page has arrived.
	 */
	private ConsultationTypeActivity category(int categoryId) throws Exception {
		Intent intent = new Intent().putExtra("type", 0).putExtra("title", "护肤").putExtra("categoryId", categoryId);
		final ConsultationTypeActivity a = Robolectric.buildActivity(ConsultationTypeActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.newsList != null);
		return a;
	}

	/** The news of category 1 as the list parses them (id 1 is the first). */
	private NewInfo news(int index) throws Exception {
		// Each call builds a whole category-1 screen, so the news page gets the same parsed
		// NewInfo (title, tags, date) that tapping a row would pass.
		return category(1).newsList.get(index);
	}

	/**
	 * Returns only after replyList is set, so callers can count reply rows at once.
	 */
	private SelectedActivity page(Intent intent) throws Exception {
		final SelectedActivity a = Robolectric.buildActivity(SelectedActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.replyList != null);
		return a;
	}

	/**
	 * Reads the array live from the server's "news" area, so it reflects every request finished so
	 * far, e.g. area("likes") or area("replies").
	 */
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
		// The drag runs from y 100 to 400 in 20-pixel steps, 300 pixels in all, with event times
		// growing with y, ending in a release at 400; this is far enough to start a refresh.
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
		// There is nothing past the 12th news, so the size can only be checked once the second
		// request has finished; settle waits for that.
		TestSupport.settle();
		assertEquals(12, a.newsList.size());
		a.newsAdapter.getView(0, null, a.listView).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("status", -1));
		assertEquals(1, ((NewInfo) next.getSerializableExtra("newInfo")).getId());
		// a video's row shows its length: news 13 lasts 95000 ms
		ConsultationTypeActivity videos = category(2);
		View video = videos.newsAdapter.getView(0, null, videos.listView);
		assertEquals("01:35", ((TextView) video.findViewById(R.id.tv_news_video_time)).getText().toString());
	}

	@Test
	public void emptyCategoryShowsEmptyText() throws Exception {
		ConsultationTypeActivity a = category(3);
		// Category 3 has no news, so there are no rows apart from the footer and the empty view is
		// shown instead.
		assertEquals(0, rows(a.listView));
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
	}

	private static Intent newsIntent(NewInfo info) {
		// Status 0 is the value the list puts on the intent when a row is tapped, as the first
		// test asserts.
		return new Intent().putExtra("newInfo", info).putExtra("status", 0);
	}

	private static NewInfo plain(int id, String video) {
		// Builds a NewInfo with only an id, the title "news <id>" and a cover video URL, without
		// opening the category list.
		NewInfo info = new NewInfo();
		info.setId(id);
		info.setTitle("news " + id);
		info.setCoverVideoUrl(video);
		return info;
	}

	@Test
	public void newsPageShowsTagsDateLikesAndPagesRepliesByScrolling() throws Exception {
		final SelectedActivity a = page(newsIntent(news(0)));
		assertEquals("护肤小课堂 第1期", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		ViewGroup tags = (ViewGroup) a.findViewById(R.id.word_wrap_view);
		assertEquals(2, tags.getChildCount()); // "#保湿#秋冬护肤# ": empty pieces are skipped
		assertEquals("#保湿", ((TextView) tags.getChildAt(0).findViewById(R.id.txt_favorite_tag)).getText().toString());
		// The date and like count arrive after replyList is set, so both are waited for before
		// they are compared.
		TestSupport.waitFor(() -> a.dateView.getText().length() > 0 && a.likeCountView.getText().length() > 0);
		assertEquals("2026-11-29", a.dateView.getText().toString());
		assertEquals("1人赞过", a.likeCountView.getText().toString());
		assertEquals(View.VISIBLE, a.floatButton.getVisibility());
		assertEquals(20, rows(a.replyListView));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lay the page out
		// A y far past the end clamps at the bottom of the scroll view, which is what asks for the
		// next page of replies.
		a.findViewById(R.id.main_scroll).scrollTo(0, 100000);
		TestSupport.waitFor(() -> a.replyList.size() == 23);
		assertEquals(0, a.replyListView.getFooterViewsCount());
	}

	@Test
	public void likeAndFavouriteKeepTheirStateOnTheServer() throws Exception {
		final SelectedActivity a = page(newsIntent(plain(2, "")));
		a.findViewById(R.id.linear_layout_like).performClick();
		TestSupport.waitFor(() -> a.likeCheckBox.isChecked() && a.likeCountView.getText().toString().equals("1人赞过"));
		// The store already holds one like, so the new one is at index 1; it records the news id
		// as a number and the user id as a string.
		assertEquals("{\"newsId\":2,\"userId\":\"1\"}", area("likes").get(1).toString());
		a.findViewById(R.id.linear_layout_like).performClick();
		TestSupport.waitFor(() -> !a.likeCheckBox.isChecked());
		assertEquals(1, area("likes").length());
		a.findViewById(R.id.linear_layout_favorite).performClick();
		TestSupport.waitFor(() -> a.favoriteCheckBox.isChecked());
		// This is a fresh activity, so its checked box can only come from the favourite state the
		// server returns.
		final SelectedActivity again = page(newsIntent(plain(2, "")));
		TestSupport.waitFor(() -> again.favoriteCheckBox.isChecked());
		again.findViewById(R.id.linear_layout_favorite).performClick();
		TestSupport.waitFor(() -> !again.favoriteCheckBox.isChecked());
		assertEquals(3, server.store.area("userpages").getJSONArray("favorites").length());
	}

	@Test
	public void deletingOwnReplyRemovesItThereAndHere() throws Exception {
		final SelectedActivity a = page(newsIntent(plain(1, "")));
		View own = a.replyListView.getAdapter().getView(0, null, a.replyListView);
		View others = a.replyListView.getAdapter().getView(2, null, a.replyListView);
		assertEquals(View.GONE, others.findViewById(R.id.tv_reply_delete).getVisibility());
		own.findViewById(R.id.tv_reply_delete).performClick();
		TestSupport.waitFor(() -> a.replyList.size() == 19);
		assertEquals(22, area("replies").length());
		assertEquals("第22条评论", a.replyList.get(0).getTxt_comment());
	}

	@Test
	public void shareAsksWhereThenSharesTitleAndAddress() throws Exception {
		final SelectedActivity a = page(newsIntent(news(0)));
		a.findViewById(R.id.btn_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_friends).performClick();
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/news/viewShare?id=1"));
	}

	@Test
	public void videoAutoplaysOnlyWhenAllowedAndConnected() throws Exception {
		String video = "http://video.torsabex.example/makeup.mp4";
		MyApplication.getInstance().autoVideo = false;
		ActivityController<SelectedActivity> c = Robolectric.buildActivity(SelectedActivity.class, newsIntent(plain(13, video))).setup();
		c.windowFocusChanged(true);
		assertEquals(View.GONE, c.get().videoPlayer.getVisibility());
		MyApplication.getInstance().autoVideo = true;
		ConnectivityManager cm = (ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		c.windowFocusChanged(true);
		assertEquals(View.GONE, c.get().videoPlayer.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		c.windowFocusChanged(true);
		assertEquals(View.VISIBLE, c.get().videoPlayer.getVisibility());
		assertEquals(View.GONE, c.get().coverContainer.getVisibility());
	}

	private static void drag(View v, int fromX, int toX) {
		// Presses at fromX, then moves and lifts at toX; y goes from 300 to 320. The main looper
		// then runs one second of posted work, so the button has settled before its margins are
		// read.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 320, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 320, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void authorButtonSnapsToTheNearerSide() throws Exception {
		SelectedActivity a = page(newsIntent(news(0)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int screen = a.getResources().getDisplayMetrics().widthPixels;
		drag(a.floatButton, 30, screen / 2 + 10);
		assertEquals(screen - a.floatButton.getWidth(), ((ViewGroup.MarginLayoutParams) a.floatButton.getLayoutParams()).leftMargin);
		drag(a.floatButton, screen - 20, screen / 2);
		assertEquals(0, ((ViewGroup.MarginLayoutParams) a.floatButton.getLayoutParams()).leftMargin);
	}

	@Test
	public void pushLaunchTakesTheNewsOffThePushStore() throws Exception {
		PushStore store = new PushStore(MyApplication.getInstance(), "pushNews");
		store.put("news", new ArrayList<NewInfo>(Arrays.asList(plain(1, ""), plain(2, ""))));
		page(newsIntent(plain(2, "")).putExtra("push", 1).putExtra("type", 0));
		List<?> left = (List<?>) store.get("news");
		assertEquals(1, left.size());
		assertEquals(1, ((NewInfo) left.get(0)).getId());
	}

	@Test
	public void commentWithPictureIsSavedAndShownBackOnThePage() throws Exception {
		GalleryProvider.install();
		final SelectedActivity page = page(newsIntent(plain(2, "")));
		page.findViewById(R.id.linear_layout_menu_share).performClick();
		Intent write = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(0, write.getIntExtra("type", -1));
		final ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, write).setup().get();
		GridView grid = (GridView) reply.findViewById(R.id.image_grid);
		// Position 0 is the add cell; it starts the gallery for result, and that request's intent
		// is reused below to deliver both picks.
		grid.performItemClick(null, 0, 0); // the "add" picture opens the gallery
		Intent pick = shadowOf(reply).getNextStartedActivityForResult().intent;
		shadowOf(reply).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1")));
		// a second picture from a document provider, which gives no file path but its content
		Uri doc = Uri.parse("content://com.example.documents/document/image%3A2");
		shadowOf(reply.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(new byte[] { 5, 6 }));
		shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(doc));
		// Two chosen pictures plus the add cell make 3 grid items.
		assertEquals(3, grid.getAdapter().getCount());
		reply.contentInput.setText("好文，收藏了");
		reply.findViewById(R.id.right_btn).performClick();
		TestSupport.waitFor(() -> reply.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
		JSONObject saved = area("replies").getJSONObject(area("replies").length() - 1);
		assertEquals("2", saved.getString("newsId"));
		// Requires two comma-separated addresses, each with "/upload/" followed by two digit
		// groups joined by an underscore.
		assertTrue(saved.getString("picUrls").matches(".*/upload/\\d+_\\d+,.*/upload/\\d+_\\d+"));
		// Handing RESULT_OK back to the page makes it reload its replies; news 2 had none, so
		// exactly the new comment appears.
		shadowOf(page).receiveResult(write, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> page.replyList != null && page.replyList.size() == 1);
		assertEquals("好文，收藏了", page.replyList.get(0).getTxt_comment());
		// answering that comment names it as the parent
		page.replyListView.getAdapter().getView(0, null, page.replyListView).findViewById(R.id.tv_reply_action).performClick();
		assertEquals(saved.getInt("id"), shadowOf(page).getNextStartedActivityForResult().intent.getIntExtra("parentId", 0));
	}
}
