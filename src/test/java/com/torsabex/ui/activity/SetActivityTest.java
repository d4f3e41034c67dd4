/*
 * Robolectric tests of the settings screen, each checking where a setting ends up: the label on
 * screen, the SharedPreferences file and the MyApplication singleton. A test changes a view
 * through a click or a check, then reads the value back from each place. To prove a value is
 * stored rather than only held in memory, it opens a second SetActivity or reruns
 * MyApplication.onCreate.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.TestSupport;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	/**
	 * Builds a fresh SetActivity taken through create, start and resume. Each call gives a new
	 * instance that reads the stored settings again, so a second call shows what was saved.
	 */
	private static SetActivity open() {
		return Robolectric.buildActivity(SetActivity.class).setup().get();
	}

	private static String text(SetActivity set, int id) {
		return ((TextView) set.findViewById(id)).getText().toString();
	}

	@Test
	public void autoVideoSwitchIsSaved() {
		SetActivity set = open();
		CompoundButton autoVideo = set.findViewById(R.id.autoVideoSwitch);
		// With no preference written yet, the switch starts on.
		assertTrue(autoVideo.isChecked());
		autoVideo.setChecked(false);
		// The preference defaults to true, so reading false proves a write happened rather than a
		// missing key.
		assertFalse(set.getSharedPreferences("AUTOVIDEO", Context.MODE_PRIVATE).getBoolean("auto", true));
		assertFalse(MyApplication.getInstance().autoVideo);
		// A freshly opened screen has to show the saved off state.
		assertFalse(((CompoundButton) open().findViewById(R.id.autoVideoSwitch)).isChecked());
	}

	@Test
	public void clearCacheEmptiesTheImageCacheThenSaysThereIsNone() throws Exception {
		Context app = MyApplication.getInstance();
		// Writes 3 KiB into the image cache directory before the screen opens, so its size label
		// is computed from this file: 3 * 1024 bytes shows as "3K".
		File cache = StorageUtils.getOwnCacheDirectory(app, "torsabex/Cache");
		try (FileOutputStream out = new FileOutputStream(new File(cache, "image"))) {
			out.write(new byte[3 * 1024]);
		}
		SetActivity set = open();
		assertEquals("3K", text(set, R.id.cacheSizeText));
		// The first click empties the cache and drops the label to "0K". The second click finds
		// nothing to clear and shows a different toast.
		set.findViewById(R.id.clearCacheLayout).performClick();
		assertEquals("0K", text(set, R.id.cacheSizeText));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		set.findViewById(R.id.clearCacheLayout).performClick();
		assertEquals("应用已无缓存啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachWindowOptionIsSavedAsDaysAndShownAgain() {
		// days[i] is the value stored for list position i, longest window first, so the dialog's
		// item order has to match timeOptions.
		String[] days = {"365", "270", "180", "90", "30", "7", "1"};
		SetActivity set = open();
		// Default label before any choice is made.
		assertEquals("1个月", text(set, R.id.surplusTimeText));
		for (int i = 0; i < days.length; i++) {
			set.findViewById(R.id.surplusTimeLayout).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			ListView list = dialog.findViewById(R.id.choice_list);
			// Picking item i has to close the dialog and store its days as a string.
			list.performItemClick(null, i, i);
			assertFalse(dialog.isShowing());
			assertEquals(days[i], set.getSharedPreferences("SURPLUSTIME", Context.MODE_PRIVATE).getString("surplus_time", ""));
			// Rerunning onCreate makes the application reload surplusTime from preferences, so the
			// check below proves the value was read from storage.
			MyApplication.getInstance().onCreate();
			assertEquals(days[i], MyApplication.getInstance().surplusTime);
			assertEquals(set.timeOptions.get(i), text(open(), R.id.surplusTimeText));
		}
	}

	/**
	 * Signing in first leaves an account for sign-out to clear.
	 */
	@Test
	public void signOutAsksFirstThenClearsTheAccountAndReturnsToSignUp() {
		TestSupport.signIn();
		SetActivity set = open();
		set.findViewById(R.id.logoutButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否退出当前帐号？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Cancelling only dismisses the dialog, and the account stays.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertNotEquals(null, MyApplication.getInstance().getAccount());

		set.findViewById(R.id.logoutButton).performClick();
		// Confirming starts RegisterActivity and finishes this screen. The account stays null even
		// after onCreate reloads it, so the clear reached storage.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent started = shadowOf(set).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(set.isFinishing());
		assertNull(MyApplication.getInstance().getAccount());
		MyApplication.getInstance().onCreate();
		assertNull(MyApplication.getInstance().getAccount());
	}
}
