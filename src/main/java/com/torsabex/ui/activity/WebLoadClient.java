package com.torsabex.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens the body's links in the same view. */
class WebLoadClient extends WebViewClient {
	final SelectedActivity activity;

	WebLoadClient(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading here keeps links inside this WebView instead of handing
		// them elsewhere.
		view.loadUrl(url);
		return true;
	}
}
