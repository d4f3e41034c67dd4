package com.torsabex.ui.activity;

import android.view.View;
import android.webkit.WebView;

/** Shows the body once its page has loaded; links open as WebLoadClient opens them. */
class WebStateClient extends WebLoadClient {

	WebStateClient(SelectedActivity activity) {
		super(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs on every finished page, so pages opened from links keep the body visible.
		activity.webContainer.setVisibility(View.VISIBLE);
	}
}
