package com.torsabex.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the product page's links inside its web view. */
public class ProductWebViewClient extends WebViewClient {

	public ProductWebViewClient(SearchUnscrambleActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loadUrl keeps the link in this view instead of handing it to a
		// browser.
		view.loadUrl(url);
		return true;
	}
}
