package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.model.AuthorInfo;
import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the batch-code service's brands for the latest key: a search's first page replaces
 * the brands held, the footer's next page is added to them; shown after the most-used brands
 * when no key is typed.
 */
class Batch2BrandsResponseHandler extends AsyncHttpResponseHandler {
	private final SearchBatchActivity2 activity;
	private final String key;
	/** Sent from offset 0 (the search resets the brands held): its rows replace them. */
	private final boolean fromStart;

	Batch2BrandsResponseHandler(SearchBatchActivity2 activity, String key) {
		this.activity = activity;
		this.key = key;
		// Read when the handler is built. The search listeners null brands first, so null marks a
		// first page.
		this.fromStart = activity.brands == null;
	}

	@Override
	public void onStart() {
		// Footer taps are ignored from here until a reply or failure clears the flag.
		activity.loading = true;
		activity.updateFooter(true, false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.loading = false;
		// A reply for an older key is dropped, so quick typing never shows stale brands.
		if (!key.equals(activity.keyword))
			return;
		try {
			JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
			if (json.optString("msg").length() > 0) {
				ToastUtils.show(activity, json.getString("msg"));
				return;
			}
			JSONObject pager = json.getJSONObject("pager");
			// Also covers brands nulled again by a later search for this same key.
			if (fromStart || activity.brands == null)
				activity.brands = new ArrayList<AuthorInfo>();
			activity.brands.addAll(BatchBrandsResponseHandler.parseBrands(pager));
			List<AuthorInfo> rows = new ArrayList<AuthorInfo>();
			// Most-used brands lead only when no key is typed, and go into rows, never into
			// brands.
			if (StringUtils.isEmpty(key))
				rows.addAll(activity.mostUsedBrands);
			rows.addAll(activity.brands);
			// Counted on brands alone: with 20 of 45 held the footer stays; at 45 of 45 hasMore is
			// false.
			boolean hasMore = activity.brands.size() < pager.getInt("totalCount");
			if (hasMore && activity.listView.getFooterViewsCount() == 0)
				activity.listView.addFooterView(activity.footerView);
			if (activity.adapter == null) {
				activity.adapter = new Batch2BrandAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.setData(rows);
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
}
