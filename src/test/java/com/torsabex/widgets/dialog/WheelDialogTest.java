/*
 * Opens WheelDialog on a bare Activity and drives its wheels. Setting January 31 and then tapping
 * the month wheel over to February has to clamp the day to February's last day in the current
 * year. The test then checks the yyyy-MM-dd string passed to the listener.
 */
package com.torsabex.widgets.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class WheelDialogTest {
	/** Turning the month keeps the day where it fits and clamps it to the month's last day. */
	@Test
	public void dayIsClampedToTheChosenMonth() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda write the picked date.
		String[] picked = new String[1];
		WheelDialog dialog = new WheelDialog(activity).build();
		dialog.setOnDateSetListener(date -> picked[0] = date);
		dialog.show();
		// Month item 0 is January, and day item 30 is the 31st.
		dialog.monthWheel.setCurrentItem(0);
		// updateDays is called by hand so the day wheel holds 31 days before day 31 is set.
		dialog.updateDays(dialog.yearWheel, dialog.monthWheel, dialog.dayWheel);
		dialog.dayWheel.setCurrentItem(30);
		assertEquals("31", dialog.dayWheel.getText().toString());

		// a tap on the month wheel turns it on to February
		dialog.monthWheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		dialog.monthWheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		// Running the main looper lets the wheel's posted scroll finish.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		int year = LocalDate.now().getYear();
		// February has 29 days in a leap year and 28 otherwise.
		String lastDay = LocalDate.of(year, 2, 1).isLeapYear() ? "29" : "28";
		assertEquals(lastDay, dialog.dayWheel.getText().toString());
		dialog.dialog.findViewById(com.torsabex.R.id.wheel_comfirm).performClick();
		assertEquals(year + "-02-" + lastDay, picked[0]);
	}
}
