/*
 * Opens a dialog-like search screen over a list of Activity beans passed serialized in the "data"
 * extra. The text watcher and DialogResultAdapter are both built with this activity. They share
 * items, the full input, and matches, which starts empty. The result list starts hidden, the
 * button is wired to a cancel listener, and the soft keyboard is forced up on open.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Activity;

import java.util.ArrayList;
import java.util.List;

public class SearchDialogActivity extends BaseActivity {
	private EditText searchEdit;
	private TextView searchButton;
	ListView listView;
	DialogResultAdapter adapter;
	List<Activity> items;
	List<Activity> matches;
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_batch);
		// Full width, with the height wrapping its content, so the window sizes to the search bar
		// and results.
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Unchecked cast; items is null when the extra is absent.
		items = (List<Activity>) getIntent().getSerializableExtra("data");
		matches = new ArrayList<Activity>();
		initViews();
		// Sets the soft input state to visible and also asks InputMethodManager to show the
		// keyboard for the edit field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit, 0);
	}
	
	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (TextView) findViewById(R.id.search_button);
		listView = (ListView) findViewById(R.id.search_list_view);
		listView.setDividerHeight(0);
		// The list is hidden and unpadded at start, so only the search bar shows until the watcher
		// changes it.
		listView.setVisibility(View.GONE);
		listView.setPadding(0, 0, 0, 0);
		searchButton.setOnClickListener(new DialogCancelClickListener(this));
		searchEdit.addTextChangedListener(new DialogSearchTextWatcher(this));
		adapter = new DialogResultAdapter(this);
		listView.setAdapter(adapter);
	}
}
