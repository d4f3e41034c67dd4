/*
 * Turns a paged product reply into ComponentDtlActivity's list. It reads the pager's content into
 * products, then appends them to the shown list or replaces it. It then refreshes the adapter and
 * the list's load-more state, and clears the activity's loading flags.
 */
package com.torsabex.ui.activity;

import com.torsabex.api.ReplyHandler;
import com.torsabex.model.Product;

import org.json.JSONObject;

import java.util.List;

/** A page of the products that contain the ingredient: the first replaces, more appends. */
public class ComponentProductsHandler extends ReplyHandler {
	private final ComponentDtlActivity activity;

	public ComponentProductsHandler(ComponentDtlActivity activity) {
		super(activity, activity.progressDialog);
		this.activity = activity;
	}

	@Override
	protected void onReply(JSONObject json) throws Exception {
		JSONObject pager = json.getJSONObject("pager");
		List<Product> list = Product.parseList(pager.getJSONArray("content"));
		// Appending needs both a load-more request and an existing list; with no list yet, even a
		// load-more page simply becomes the list.
		if (activity.loadingMore && activity.productList != null)
			activity.productList.addAll(list);
		else
			activity.productList = list;
		activity.productAdapter.setData(activity.productList);
		// More pages remain while fewer rows are held than the server's totalCount; for example,
		// 20 of 45 keeps more available.
		activity.listView.setHasMore(activity.productList.size() < pager.getInt("totalCount"));
		// Both flags are reset after every reply, so the next request counts as a fresh one unless
		// loadingMore is set again.
		activity.loadingMore = false;
		activity.firstLoad = false;
	}
}
