/*
 * Turns a reply's "obj" string array into keyword items tagged with the tab that asked. It stores
 * them in the list for that tab and pushes them to the shared adapter only if that tab is still
 * showing.
 */
package com.torsabex.ui.activity;

import com.torsabex.api.ReplyHandler;
import com.torsabex.model.SearchWord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a tab's hot keywords and shows them while that tab is current.
 */
public class HotSearchResponseHandler extends ReplyHandler {
	private final SearchProductActivity activity;
	private final int tab;

	public HotSearchResponseHandler(SearchProductActivity activity, int tab) {
		super(activity, null);
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	protected void onReply(JSONObject json) throws Exception {
		JSONArray words = json.getJSONArray("obj");
		List<SearchWord> list = new ArrayList<SearchWord>();
		for (int i = 0; i < words.length(); i++) {
			SearchWord word = new SearchWord();
			word.setKeyword(words.getString(i));
			word.setType(tab);
			list.add(word);
		}
		// Tab 0 fills the new-product list; any other tab value fills the element list.
		if (tab == 0)
			activity.hotNewList = list;
		else
			activity.hotElementList = list;
		// A reply for a tab the user has left is stored but not shown, so a late answer cannot
		// overwrite the visible tab.
		if (activity.tabIndex == tab)
			activity.hotAdapter.setData(list);
	}
}
