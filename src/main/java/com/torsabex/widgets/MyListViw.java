/*
 * A ListView that watches drags. When a move goes mostly downward, it flags a pull-down on the
 * application instance and declines the event instead of scrolling. ACTION_DOWN records the start
 * point that each later move is measured against. A ListScrollListener built with this view is
 * installed by every constructor, and canScrollUp is offered for checking whether the list is away
 * from its top.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.torsabex.MyApplication;

public class MyListViw extends ListView {
    private int downX = 0;
    private int downY = 0;

    /**
     * Package-private so that other classes in this package can switch the pull-down detection
     * off.
     */
    boolean scrollEnabled = true;

    public MyListViw(Context context) {
        super(context);
        initScrollListener();
    }

    public MyListViw(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    private void initScrollListener() {
        setOnScrollListener(new ListScrollListener(this));
    }

    /**
     * Before API 14 an AbsListView counts as scrollable up when its first visible position is
     * above 0 or its first child's top sits above the top padding. For example, a first child at
     * top -8 with padding 0 returns true. Other views check getScrollY. From API 14 onward it asks
     * canScrollVertically(-1).
     */
    final boolean canScrollUp(View view) {
        boolean canScroll = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if ((view instanceof AbsListView)) {
                AbsListView listView = (AbsListView) view;
                if (listView.getChildCount() > 0)
                    if ((listView.getFirstVisiblePosition() > 0)
                            || (listView.getChildAt(0).getTop() < listView
                            .getPaddingTop()))
                        canScroll = true;
            } else {
                canScroll = view.getScrollY() > 0;
            }
        } else {
            canScroll = view.canScrollVertically(-1);
        }
        return canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - downX;
                int deltaY = y - downY;
                // deltaY must exceed |deltaX|, so dx=5 and dy=12 qualifies, while any upward move
                // (negative deltaY) never does. Returning false skips super, so the list does not
                // scroll on that event.
                if (Math.abs(deltaX) < deltaY && this.scrollEnabled) {
                    MyApplication.getInstance().listPulledDown = true;
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
