/*
 * Measurement checks for two custom views, each placed in a bare Activity.
 */
package com.torsabex.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;

import com.torsabex.widgets.dialog.MyListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Words that wrap in the layout are counted as rows in the measured height. */
	@Test
	public void wordWrapMeasuresEveryRow() {
		WordWrapView words = new WordWrapView(activity, null);
		// Two words, each at least 144 wide and 40 tall, are placed in a view exactly 300 wide.
		for (int i = 0; i < 2; i++) {
			View word = new View(activity);
			word.setMinimumWidth(144);
			word.setMinimumHeight(40);
			words.addView(word);
		}
		// A height spec of 0 is UNSPECIFIED, so the height comes from the rows alone.
		words.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), 0);
		words.layout(0, 0, words.getMeasuredWidth(), words.getMeasuredHeight());
		// The second word's bottom has to equal the measured height, so its row is counted in it.
		assertEquals(words.getChildAt(1).getBottom(), words.getMeasuredHeight());
	}

	/** A list given no maximum height takes the height its parent gives. */
	@Test
	public void listWithoutMaxHeightKeepsItsHeight() {
		MyListView list = new MyListView(activity);
		list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		// The EXACTLY 400 height is kept unchanged.
		assertEquals(400, list.getMeasuredHeight());
	}
}
