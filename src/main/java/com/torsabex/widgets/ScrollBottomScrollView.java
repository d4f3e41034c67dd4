/*
 * Reports each scroll change that leaves the view at the end of its content to a registered
 * listener.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollBottomScrollView extends ScrollView {

	private ScrollBottomListener listener;
	
	public ScrollBottomScrollView(Context context) {
		super(context);
	}

	public ScrollBottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Bottom test: visible height plus scroll top reaches the scroll range, for example 800 +
		// 1200 >= 2000, and it fires again on every change at the bottom.
		if ((getHeight() + t) >= computeVerticalScrollRange()) {
			if (listener != null) {
				listener.onScrollBottom();
			}
		}
	}
	
	public void setScrollBottomListener(ScrollBottomListener listener) {
		this.listener = listener;
	}
}
