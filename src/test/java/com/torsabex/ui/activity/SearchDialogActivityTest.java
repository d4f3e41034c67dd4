/*
 * Exercises SearchDialogActivity, which receives a list of Activity beans in the "data" extra. Its
 * list stays hidden until typed text matches at least one name. It then shows the names that
 * contain the text anywhere, in their original order, and the search button closes the screen.
 * open builds a fresh screen before each test with three names.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torsabex.R;
import com.torsabex.bean.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogActivityTest {
	private SearchDialogActivity dialog;
	private EditText edit;
	private ListView list;

	@Before
	public void open() {
		ArrayList<Activity> data = new ArrayList<Activity>();
		for (String name : new String[] { "春季新品试用", "夏日防晒", "春日沙龙" }) {
			Activity activity = new Activity();
			activity.setName(name);
			data.add(activity);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDialogActivity.class)
				.putExtra("data", data);
		dialog = Robolectric.buildActivity(SearchDialogActivity.class, intent).setup().get();
		edit = (EditText) dialog.findViewById(R.id.search_edit);
		list = (ListView) dialog.findViewById(R.id.search_list_view);
	}

	private String names() {
		// Joins the adapter's names with spaces and trims the end, so an empty adapter gives "".
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.append(((Activity) list.getAdapter().getItem(i)).getName()).append(' ');
		return names.toString().trim();
	}

	@Test
	public void showsMatchesAsTypedAndCancelCloses() {
		assertEquals(View.GONE, list.getVisibility());
		// "春" occurs in the first and third names, so the second, 夏日防晒, is left out.
		edit.setText("春");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("春季新品试用 春日沙龙", names());
		dialog.findViewById(R.id.search_button).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void matchesTextAnywhereInNameAndHidesWhenNoneMatch() {
		// "日" occurs mid-name in the second and third entries; "面膜" occurs in none, which empties
		// the list and hides it.
		edit.setText("日");
		assertEquals("夏日防晒 春日沙龙", names());
		edit.setText("面膜");
		assertEquals("", names());
		assertEquals(View.GONE, list.getVisibility());
	}
}
