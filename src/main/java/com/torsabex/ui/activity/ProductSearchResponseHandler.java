package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.api.ReplyHandler;
import com.torsabex.model.Product;
import com.torsabex.util.StringUtils;

import org.json.JSONObject;

/**
 * A page of products found: a new search replaces the list, loading more appends; the empty text
 * shows when nothing matches; a new search's keyword joins the recent ones.
 */
public class ProductSearchResponseHandler extends ReplyHandler {
	private final SearchProductActivity activity;
	private final int tab;
	private final String keyword;

	public ProductSearchResponseHandler(SearchProductActivity activity, int tab, String keyword) {
		super(activity, activity.progressDialog);
		this.activity = activity;
		this.tab = tab;
		this.keyword = keyword;
	}

	@Override
	protected void onReply(JSONObject json) throws Exception {
		JSONObject pager = json.getJSONObject("pager");
		// Loading more keeps the earlier pages; a new search starts the list over.
		if (!activity.loadingMore)
			activity.newResults.clear();
		activity.newResults.addAll(Product.parseList(pager.getJSONArray("content")));
		activity.newAdapter.setData(activity.newResults);
		// More remain while fewer than totalCount are held, e.g. 20 held of 45 keeps loading on.
		activity.newList.setHasMore(activity.newResults.size() < pager.getInt("totalCount"));
		activity.newEmpty.setVisibility(activity.newResults.isEmpty() ? View.VISIBLE : View.GONE);
		// The results are stored either way, but the panels switch only if the user is still on
		// the tab this search was for.
		if (activity.tabIndex == tab) {
			activity.historyPanel.setVisibility(View.GONE);
			activity.newPanel.setVisibility(View.VISIBLE);
			activity.elementPanel.setVisibility(View.GONE);
			// Only a new, non-empty search joins the history, not each further page.
			if (!activity.loadingMore && StringUtils.isNotEmpty(keyword))
				activity.saveHistory(keyword);
		}
	}
}
