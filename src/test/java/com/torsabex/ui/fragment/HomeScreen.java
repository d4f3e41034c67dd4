/*
 * Test helper that wraps MainActivity's home list. The constructor builds the activity, waits
 * until the list has more than the tab header, keeps that adapter, and lays the window out at
 * 480x800. row binds a fresh view per call, and rows and find scan from position 1. click taps a
 * view, settles, and lays out again. Later reads go through the adapter captured here.
 */
package com.torsabex.ui.fragment;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The launcher with HomeFragment loaded, and what its list shows. */
class HomeScreen {
	final org.robolectric.android.controller.ActivityController<MainActivity> controller;
	final MainActivity activity;
	final ListAdapter adapter;

	HomeScreen() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Position 0 is always the tab header, so more than one row means content has loaded.
		TestSupport.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() > 1);
		adapter = list().getAdapter();
		layout();
	}

	android.widget.ListView list() {
		return activity.findViewById(R.id.expandablelist);
	}

	/**
	 * Measures and lays out the whole window at a fixed 480x800, so views that depend on their
	 * size behave as they would on screen.
	 */
	void layout() {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Concatenates the four tab counts, for example "6211".
	 */
	String badges() {
		return text(R.id.use_num) + text(R.id.use_num_02) + text(R.id.use_num_03) + text(R.id.use_num_04);
	}

	/** The row's view as the list binds it (position 0 is the tab header). */
	View row(int position) {
		// A null convertView makes the adapter bind a new view each time, so the result shows the
		// current data.
		return adapter.getView(position, null, (android.view.ViewGroup) list());
	}

	static String t(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Each row: "#title(n)" for a category, "name|brand|date|days" for a product. */
	List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 1; i < adapter.getCount(); i++) {
			View row = row(i);
			// A row whose header is visible is a category, and any other row is a product.
			rows.add(row.findViewById(R.id.home_list_header).getVisibility() == View.VISIBLE
					? "#" + t(row, R.id.header_title)
					: t(row, R.id.name) + "|" + t(row, R.id.brand) + "|" + t(row, R.id.time) + "|" + t(row, R.id.surplus_time));
		}
		return rows;
	}

	/** The position of the product row with the name. */
	int find(String name) {
		// Header rows are skipped, so only a product with this name matches. An AssertionError
		// names the missing row.
		for (int i = 1; i < adapter.getCount(); i++)
			if (t(row(i), R.id.name).equals(name) && row(i).findViewById(R.id.home_list_header).getVisibility() != View.VISIBLE)
				return i;
		throw new AssertionError("no row " + name);
	}

	/**
	 * The click can change the list, so the helper settles and lays out again before the next
	 * read.
	 */
	void click(int id) throws Exception {
		activity.findViewById(id).performClick();
		TestSupport.settle();
		layout();
	}
}
