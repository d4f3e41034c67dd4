package com.torsabex.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands MyWebView's touches to its gesture detector, when one is set, and lets the page have them
 * too.
 */
class WebViewTouchListener implements View.OnTouchListener {
	private final MyWebView webView;

	WebViewTouchListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (webView.gestureDetector != null)
			webView.gestureDetector.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the WebView still scrolls, zooms and
		// follows links.
		return false;
	}
}
