/*
 * Handles one request for a page of brands for SearchBatchActivity. onStart sets the activity's
 * loading flag and puts the footer into its loading state. onSuccess ignores replies whose key no
 * longer equals activity.keyword, then merges the page into activity.brands and refreshes the
 * adapter and footer. onFailure clears the flag and shows a toast. parseBrands is shared with the
 * Batch2 handler.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.model.AuthorInfo;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the batch-code service's brands for the latest key: a search's first page replaces
 * the brands held, the footer's next page is added to them; shown.
 */
class BatchBrandsResponseHandler extends AsyncHttpResponseHandler {
	private final SearchBatchActivity activity;
	private final String key;
	/** Sent from offset 0 (the search resets the brands held): its rows replace them. */
	private final boolean fromStart;

	BatchBrandsResponseHandler(SearchBatchActivity activity, String key) {
		this.activity = activity;
		this.key = key;
		// Read at construction time, right after a search has nulled brands, so a later change to
		// brands does not affect this request.
		this.fromStart = activity.brands == null;
	}

	@Override
	public void onStart() {
		activity.loading = true;
		activity.updateFooter(true, false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.loading = false;
		// The loading flag is cleared before this check, so a reply for an older key still frees
		// the footer but cannot overwrite the latest search's results.
		if (!key.equals(activity.keyword))
			return;
		try {
			JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
			// A non-empty "msg" is shown as a toast in place of any list update.
			if (json.optString("msg").length() > 0) {
				ToastUtils.show(activity, json.getString("msg"));
				return;
			}
			JSONObject pager = json.getJSONObject("pager");
			// The null check also covers brands being cleared again while this request was in
			// flight.
			if (fromStart || activity.brands == null)
				activity.brands = new ArrayList<AuthorInfo>();
			activity.brands.addAll(parseBrands(pager));
			// For example, a totalCount of 45 with 20 brands held makes hasMore true; after a
			// third page brings the count to 45 it becomes false.
			boolean hasMore = activity.brands.size() < pager.getInt("totalCount");
			// getFooterViewsCount keeps the footer from being added twice.
			if (hasMore && activity.listView.getFooterViewsCount() == 0)
				activity.listView.addFooterView(activity.footerView);
			// The adapter is created and attached only on the first successful page.
			if (activity.adapter == null) {
				activity.adapter = new BatchBrandAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.setData(activity.brands);
			activity.updateFooter(false, hasMore);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loading = false;
		activity.updateFooter(false, false);
		ToastUtils.show(activity, "加载失败，请检查网络");
	}

	/** The brands (id, name) of a reply's pager. */
	static List<AuthorInfo> parseBrands(JSONObject pager) throws Exception {
		// Every element of "content" needs string "id" and "name" values. A missing key throws
		// here, and onSuccess's catch then leaves the list unchanged.
		JSONArray content = pager.getJSONArray("content");
		List<AuthorInfo> list = new ArrayList<AuthorInfo>();
		for (int i = 0; i < content.length(); i++) {
			AuthorInfo brand = new AuthorInfo();
			brand.setId(content.getJSONObject(i).getString("id"));
			brand.setName(content.getJSONObject(i).getString("name"));
			list.add(brand);
		}
		return list;
	}
}
