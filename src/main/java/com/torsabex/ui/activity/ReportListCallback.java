package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;

import org.apache.http.Header;

/**
 * A page of a trial activity's reports, shown to its managers under the page.
 */
class ReportListCallback extends NewsReplyCallback {

	ReportListCallback(SelectedActivity activity) {
		super(activity);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Only the parser differs from NewsReplyCallback; the page is shown by its showPage.
		showPage(JsonUtil.parseActivityReport(new String(responseBody)), false);
	}
}
