package com.torsabex.ui.activity;

import com.torsabex.util.JsonUtil;

import org.apache.http.Header;

/**
 * A page of a trial activity's applications, shown under the page.
 */
class ApplyListCallback extends NewsReplyCallback {

	ApplyListCallback(SelectedActivity activity) {
		super(activity);
	}

	/**
	 * Only success is overridden here; failure handling stays with NewsReplyCallback.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		showPage(JsonUtil.parseActivityApply(new String(responseBody)), false);
	}
}
