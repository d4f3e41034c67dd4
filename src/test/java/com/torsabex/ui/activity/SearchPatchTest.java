package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Exercises SearchPatch. A brand comes back from SearchBatchActivity2 as an activity result, and a
 * batch number is typed. Tapping verify checks the brand first, then the number, then asks the
 * server. The server's answer either shows a dialog with production and expiry dates and returns
 * "gTime", or toasts the server's message. Verified numbers are kept as a history that a later
 * screen lists, and the query link opens AboutPatchActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPatchTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Picks a brand through the picker's result and types a number; returns the screen. */
	private SearchPatch withBrand(String name, String id, String code) {
		SearchPatch patch = Robolectric.buildActivity(SearchPatch.class).setup().get();
		// A number is typed before the brand is picked, so the assertion below shows that picking
		// a brand clears it.
		patch.batchEdit.setText("old");
		patch.findViewById(R.id.brand).performClick();
		Intent picker = shadowOf(patch).getNextStartedActivityForResult().intent;
		assertEquals(SearchBatchActivity2.class.getName(), picker.getComponent().getClassName());
		shadowOf(patch).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("text", name).putExtra("productId", id));
		assertEquals(name, patch.brandView.getText().toString());
		assertEquals("", patch.batchEdit.getText().toString());
		patch.batchEdit.setText(code);
		return patch;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void verifiesNumberAndReturnsGuaranteeDate() throws Exception {
		SearchPatch patch = withBrand("兰芷", "1", "5123");
		patch.findViewById(R.id.verify).performClick();
		TestSupport.waitFor(() -> patch.gTime != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// This is the latest year, not after the current one, that ends in 5: floorMod gives how
		// many years back that is. For a current year ending in 8, it is 3 years back. Expiry is 3
		// years after production.
		int year = LocalDate.now().getYear() - Math.floorMod(LocalDate.now().getYear() - 5, 10);
		assertEquals("兰芷", text(dialog.getWindow().getDecorView(), R.id.result_brand));
		assertEquals("5123", text(dialog.getWindow().getDecorView(), R.id.result_code));
		assertEquals("生产日期：" + year + "-05-03", text(dialog.getWindow().getDecorView(), R.id.result_title));
		assertEquals("保质期至：" + (year + 3) + "-05-03", text(dialog.getWindow().getDecorView(), R.id.result_message));
		dialog.findViewById(R.id.result_ok).performClick();
		assertTrue(patch.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(patch).getResultCode());
		assertEquals((year + 3) + "-05-03", shadowOf(patch).getResultIntent().getStringExtra("gTime"));
	}

	@Test
	public void checksBrandThenNumberBeforeAsking() {
		// The brand is checked before the number. With no brand, the brand toast shows even though
		// a number is present. With the brand set and a number of blanks only, the number toast
		// shows. In neither case does the loading dialog appear.
		SearchPatch patch = Robolectric.buildActivity(SearchPatch.class).setup().get();
		patch.batchEdit.setText("5123");
		patch.findViewById(R.id.verify).performClick();
		assertEquals("请选择品牌！", ShadowToast.getTextOfLatestToast());
		patch.brandView.setText("兰芷");
		patch.batchEdit.setText("  ");
		patch.findViewById(R.id.verify).performClick();
		assertEquals("请输入批号！", ShadowToast.getTextOfLatestToast());
		assertFalse(patch.loadingDialog.isShowing());
	}

	@Test
	public void unreadableNumberToastsServiceMessage() throws Exception {
		// For number Z99 the server's refusal message is toasted once loading ends, and gTime
		// stays null.
		SearchPatch patch = withBrand("花语", "3", "Z99");
		patch.findViewById(R.id.verify).performClick();
		TestSupport.waitFor(() -> !patch.loadingDialog.isShowing());
		assertEquals("批号无效，请核对后重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(patch.gTime);
	}

	@Test
	public void historyKeptAcrossVisitsAndFillsNumber() throws Exception {
		SearchPatch first = Robolectric.buildActivity(SearchPatch.class).setup().get();
		assertEquals(View.GONE, first.findViewById(R.id.history_ll).getVisibility());
		for (String code : new String[] { "1603A", "1511" }) {
			SearchPatch patch = withBrand("雪颜", "2", code);
			patch.findViewById(R.id.verify).performClick();
			TestSupport.waitFor(() -> patch.gTime != null);
		}
		SearchPatch next = Robolectric.buildActivity(SearchPatch.class).setup().get();
		assertEquals(View.VISIBLE, next.findViewById(R.id.history_ll).getVisibility());
		ListView list = (ListView) next.findViewById(R.id.list_view);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("1603A", text(row, R.id.text));
		row.performClick();
		assertEquals("1603A", next.batchEdit.getText().toString());
	}

	@Test
	public void queryLinkOpensAboutPageWhichGoesBack() {
		SearchPatch patch = Robolectric.buildActivity(SearchPatch.class).setup().get();
		patch.findViewById(R.id.query_link).performClick();
		Intent intent = shadowOf(patch).getNextStartedActivity();
		assertEquals(AboutPatchActivity.class.getName(), intent.getComponent().getClassName());
		AboutPatchActivity about = Robolectric.buildActivity(AboutPatchActivity.class, intent).setup().get();
		about.findViewById(R.id.back_layout).performClick();
		assertTrue(about.isFinishing());
	}
}
