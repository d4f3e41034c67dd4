/*
 * A WebView that marks itself clickable and sends its touches to a WebViewTouchListener built with
 * this view. gestureDetector stays null until setGestureDetector is called.
 */
package com.torsabex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.webkit.WebView;

public class MyWebView extends WebView { 

	GestureDetector gestureDetector;

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	
	@SuppressLint("ClickableViewAccessibility")
	public MyWebView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.setClickable(true);
		this.setOnTouchListener(new WebViewTouchListener(this)); 
	}
}
