/*
 * A RelativeLayout that resizes a header view as the user drags vertically, keeping its height
 * between 0 and maxHeight (220dp). While the header is not marked hidden, every touch is
 * intercepted, so the children receive none. setHeader must be called before any touch, and the
 * header needs layout params. On release after a drag, a 200 ms ValueAnimator drives the expand or
 * collapse listener from the current height.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torsabex.utils.DisplayUtils;
import com.nineoldandroids.animation.ValueAnimator;

public class MyView extends RelativeLayout {

	private float downX, downY;
	View header;
	private boolean moving;
	private boolean headerHidden = false;
    private Context  context;
	/* 最大高度 */
	int maxHeight;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		maxHeight = DisplayUtils.dip2px(context, 220.0f);
	}

	public void setHeader(View v) {
		this.header = v;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Children only get touch events once headerHidden is true.
		return headerHidden ? super.onInterceptTouchEvent(event) : true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			super.onTouchEvent(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			float deffX = event.getX() - downX;
			float deffY = event.getY() - downY;

			// The move must be more than twice as vertical as horizontal, so dy=30 and dx=10 gives
			// 3 and qualifies. With dx=0 the float division gives infinity, which also qualifies.
			// With both at 0 the result is NaN, which fails and falls through to super.
			if (Math.abs(deffY) / Math.abs(deffX) > 2) {
				if (event.getY() - downY > 0) {
					moving = true;
					// 显示
					int height = (int) (header.getLayoutParams().height + Math
							.abs(deffY));
					if (height >= maxHeight) {
						height = maxHeight;
						headerHidden = false;
						moving = false;
					}
					header.getLayoutParams().height = height;

				} else {
					moving = true;
					// 隐藏
					int height = (int) (header.getLayoutParams().height - Math
							.abs(deffY));
					if (height <= 0) {
						height = 0;
						headerHidden = true;
						moving = false;
					}
					header.getLayoutParams().height = height;

				}
				header.requestLayout();
				// Resetting the reference point makes each move add only its own increment rather
				// than the whole distance from the first touch.
				downX = event.getX();
				downY = event.getY();
			} else {
				return super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_UP:
			// headerHidden picks the direction of the animation and is then flipped to the state
			// that animation ends in.
			if (moving) {
				if (headerHidden) {
					expandHeader(header.getLayoutParams().height);
					moving = false;
					headerHidden = false;
				} else {
					collapseHeader(header.getLayoutParams().height);
					moving = false;
					headerHidden = true;
				}
			}

			break;
		}
		return super.onTouchEvent(event);
	}

	private void expandHeader(int startHeight) {

		// The values 1 to 50 only serve as animation ticks. The start height is handed to the
		// listener separately.
		ValueAnimator va = ValueAnimator.ofInt(1, 50);

		final int duration = 200;
		// 动画执行时间
		va.setDuration(duration);

		va.addUpdateListener(new HeaderExpandListener(this, startHeight));

		va.start();
	}

	private void collapseHeader(int startHeight) {

		// 属性动画

		ValueAnimator va = ValueAnimator.ofInt(1, 50);

		final int duration = 200;
		// 动画时间长度
		va.setDuration(duration);

		va.addUpdateListener(new HeaderCollapseListener(this, startHeight));

		va.start();
	}

}
