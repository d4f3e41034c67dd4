/*
 * Robolectric tests for MyAlbum against a local AppServer with user 1 signed in. open waits until
 * the grid's adapter exists, because the album loads asynchronously. Position 0 is the add cell
 * and user 1's pictures follow it. The add helper taps that cell, picks a dialog choice and
 * returns the intent the activity started for a result, which the test then answers. Server state
 * is read from the "albums" array of the "userpages" area and from the server's upload store.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.AppConfig;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumTest {
	private AppServer server;
	private MyAlbum album;
	/**
	 * Looked up once in open; its adapter is read again on every use because it changes as
	 * pictures load.
	 */
	private GridView grid;

	@Before
	public void open() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn();
		album = Robolectric.buildActivity(MyAlbum.class).setup().get();
		grid = (GridView) album.findViewById(R.id.common_gridview);
		TestSupport.waitFor(() -> grid.getAdapter() != null);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Builds the cell fresh with getView and clicks that view itself rather than issuing an item
	 * click on the grid.
	 */
	private void tap(int position) {
		grid.getAdapter().getView(position, null, grid).performClick();
	}

	/** Taps "add" and the dialog's choice; answers the screen the app then opened. */
	private Intent add(int choice) {
		// The add cell opens a dialog whose choice list the tests use as 1 for the gallery and 0
		// for the camera.
		tap(0);
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
		choices.performItemClick(null, choice, choice);
		return shadowOf(album).getNextStartedActivityForResult().intent;
	}

	private JSONArray albums() throws Exception {
		return server.store.area("userpages").getJSONArray("albums");
	}

	@Test
	public void addsGalleryAndCameraPictures() throws Exception {
		assertEquals(3, grid.getAdapter().getCount()); // "add" and user 1's two pictures
		GalleryProvider.install();
		// The gallery answer ".../media/7" resolves through GalleryProvider to a temporary file,
		// which is uploaded.
		shadowOf(album).receiveResult(add(1), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// photoIds grows from 2 to 3 once the upload and the album save finish.
		TestSupport.waitFor(() -> album.photoIds.size() == 3);
		// The stored entry at index 0 is the new picture; its picUrl is UPLOAD_URL followed by the
		// upload key, which substring strips.
		String galleryKey = albums().getJSONObject(0).getString("picUrl");
		// the upload answered its key: the picture is kept at the upload address, which serves it
		assertNotNull(server.store.upload(galleryKey.substring(AppConfig.UPLOAD_URL.length())));
		// The new picture sits right after the add cell, at position 1.
		assertEquals(galleryKey, grid.getAdapter().getItem(1));

		// The camera choice needs mounted storage; its result is answered with null data, after
		// which the activity starts a crop request.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(album).receiveResult(add(0), Activity.RESULT_OK, null);
		Intent crop = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A 250 by 250 bitmap returned under "data", the extra the crop result is read from.
		Bitmap shot = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		shadowOf(album).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		TestSupport.waitFor(() -> album.photoIds.size() == 4);
		JSONObject saved = albums().getJSONObject(0);
		assertEquals("1", saved.getString("userId"));
		// A non-empty url that differs from the gallery one shows the shot was uploaded
		// separately.
		assertFalse(saved.getString("picUrl").isEmpty() || saved.getString("picUrl").equals(galleryKey));
		// The add cell plus four pictures make 5.
		assertEquals(5, grid.getAdapter().getCount());
	}

	@Test
	public void editModeShowsDeleteAndDeletesTappedPicture() throws Exception {
		TextView manage = (TextView) album.findViewById(R.id.common_textview_right);
		// Outside edit mode, a tap deletes nothing; settle runs pending work so that a stray
		// delete would show in the three stored entries.
		tap(1); // not in edit mode: nothing is deleted
		TestSupport.settle();
		assertEquals(3, albums().length());

		// The right header text turns edit mode on and reads "完成"; the add cell has no delete
		// mark, while the pictures show one.
		manage.performClick();
		assertEquals("完成", manage.getText().toString());
		assertEquals(android.view.View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.album_delete).getVisibility());
		assertEquals(android.view.View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.album_delete).getVisibility());
		// In edit mode the tap deletes position 1: photoIds drops from 2 to 1, album_2.png moves
		// up to position 1, and the store drops from 3 to 2.
		tap(1);
		TestSupport.waitFor(() -> album.photoIds.size() == 1);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(AppConfig.UPLOAD_URL + "album_2.png", grid.getAdapter().getItem(1));
		assertEquals(2, albums().length()); // user 2's picture stays

		// A second click leaves edit mode, reads "管理" and hides the delete marks.
		manage.performClick();
		assertEquals("管理", manage.getText().toString());
		assertEquals(android.view.View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.album_delete).getVisibility());
	}
}
