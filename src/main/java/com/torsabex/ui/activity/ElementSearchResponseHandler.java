package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.api.ReplyHandler;
import com.torsabex.model.Ingredient;
import com.torsabex.util.StringUtils;

import org.json.JSONObject;

/**
 * A page of ingredients found: a new search replaces the list, loading more appends; the empty
 * text shows when nothing matches; a new search's keyword joins the recent ones.
 */
public class ElementSearchResponseHandler extends ReplyHandler {
	private final SearchProductActivity activity;
	/**
	 * The tab that made the request; the user may have switched since.
	 */
	private final int tab;
	private final String keyword;

	public ElementSearchResponseHandler(SearchProductActivity activity, int tab, String keyword) {
		super(activity, activity.progressDialog);
		this.activity = activity;
		this.tab = tab;
		this.keyword = keyword;
	}

	@Override
	protected void onReply(JSONObject json) throws Exception {
		JSONObject pager = json.getJSONObject("pager");
		// A new search clears the old results; loading more keeps them.
		if (!activity.loadingMore)
			activity.elementResults.clear();
		activity.elementResults.addAll(Ingredient.parseList(pager.getJSONArray("content")));
		activity.elementAdapter.setItems(activity.elementResults);
		// E.g. 10 shown of 10 hides "load more".
		activity.elementList.setHasMore(activity.elementResults.size() < pager.getInt("totalCount"));
		activity.elementEmpty.setVisibility(activity.elementResults.isEmpty() ? View.VISIBLE : View.GONE);
		// The panels switch only if the requesting tab is still selected.
		if (activity.tabIndex == tab) {
			activity.historyPanel.setVisibility(View.GONE);
			activity.newPanel.setVisibility(View.GONE);
			activity.elementPanel.setVisibility(View.VISIBLE);
			// Only a new search with a keyword is recorded, and paging never adds it twice.
			if (!activity.loadingMore && StringUtils.isNotEmpty(keyword))
				activity.saveHistory(keyword);
		}
	}
}
