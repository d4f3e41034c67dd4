/*
 * Robolectric tests submit FeekBackActivity's form against a local AppServer with user 1 signed
 * in, then read what the server stored in the "feedback" array of its "userpages" area. One test
 * adds two pictures through the picker, which GalleryProvider answers, and checks that the two
 * uploaded urls are joined with commas into picUrls. The other test checks the order of the
 * validation messages and that a submission without pictures sends an empty picUrls.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.server.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeekBackActivityTest {
	private AppServer server;
	/**
	 * Built in open only after the server starts and user 1 signs in, so the stored feedback
	 * carries userId "1".
	 */
	private FeekBackActivity feedback;

	@Before
	public void open() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn();
		feedback = Robolectric.buildActivity(FeekBackActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Sets both fields and clicks submit; validation, uploading and sending all follow from that
	 * click.
	 */
	private void fill(String contact, String content) {
		((EditText) feedback.findViewById(R.id.contact_edit_text)).setText(contact);
		((EditText) feedback.findViewById(R.id.content_edit_text)).setText(content);
		feedback.findViewById(R.id.submit_btn).performClick();
	}

	/**
	 * Entry 0 of the returned array is the first feedback submitted in the test.
	 */
	private JSONArray sent() throws Exception {
		return server.store.area("userpages").getJSONArray("feedback");
	}

	@Test
	public void uploadsPicturesInTurnAndSendsTheirJoinedUrls() throws Exception {
		// Registers the provider for authority "media", so the content uris below resolve to
		// temporary files.
		GalleryProvider.install();
		GridView grid = (GridView) feedback.findViewById(R.id.pic_grid_view);
		// i runs 7 then 8, giving ".../media/7" and ".../media/8"; each pick is started from the
		// grid's last cell and answered with RESULT_OK.
		for (int i = 7; i <= 8; i++) {
			grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0); // the "add" cell
			Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
			shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/" + i)));
		}
		// Two pictures plus the add cell make 3.
		assertEquals(3, grid.getAdapter().getCount());
		fill("13800000001", "保质期提醒很好用");
		// The activity finishes only after the uploads and the submission complete.
		TestSupport.waitFor(() -> feedback.isFinishing());
		assertEquals("反馈已提交，谢谢！", ShadowToast.getTextOfLatestToast());
		JSONObject saved = sent().getJSONObject(0);
		assertEquals("1", saved.getString("userId"));
		assertEquals("保质期提醒很好用", saved.getString("content"));
		// picUrls joins uploadedUrls in order with commas; non-empty, different urls show that
		// each picture got its own upload.
		String[] urls = saved.getString("picUrls").split(",");
		assertEquals(feedback.uploadedUrls.get(0), urls[0]);
		assertEquals(feedback.uploadedUrls.get(1), urls[1]);
		assertFalse(urls[0].isEmpty() || urls[0].equals(urls[1]));
	}

	@Test
	public void checksContactThenContentAndSendsWithoutPictures() throws Exception {
		// Contact is checked first: with both fields empty, only the contact message appears.
		fill("", "");
		assertEquals("请输入联系方式！", ShadowToast.getTextOfLatestToast());
		fill("13800000001", "");
		assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
		// Lets pending work run, so that an unwanted request would have reached sent() before the
		// count is checked.
		TestSupport.settle();
		assertEquals(0, sent().length());
		assertFalse(feedback.isFinishing());

		fill("13800000001", "很好");
		TestSupport.waitFor(() -> feedback.isFinishing());
		// Without pictures, picUrls is sent as an empty string.
		assertEquals("", sent().getJSONObject(0).getString("picUrls"));
	}
}
