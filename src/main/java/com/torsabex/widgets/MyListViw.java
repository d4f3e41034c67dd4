package com.torsabex.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.torsabex.MyApplication;

/**
 * ListView that gives up a mostly-downward drag so the parent can handle a pull-down.
 */
public class MyListViw extends ListView {
    private int downX = 0;
    private int downY = 0;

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
     * Before API 14 canScrollVertically is unavailable, so for lists it checks whether the first
     * row is scrolled off or partly above the top padding.
     */
    final boolean canScrollUp(View view) {
        int i = Build.VERSION.SDK_INT;
        boolean bool = false;
        if (i < 14) {
            if ((view instanceof AbsListView)) {
                AbsListView localAbsListView = (AbsListView) view;
                if (localAbsListView.getChildCount() > 0)
                    if ((localAbsListView.getFirstVisiblePosition() > 0)
                            || (localAbsListView.getChildAt(0).getTop() < localAbsListView
                            .getPaddingTop()))
                        bool = true;
            } else {
                bool = view.getScrollY() > 0;
            }
        } else {
            bool = view.canScrollVertically(-1);
        }
        return bool;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        int i = (int) paramMotionEvent.getX();
        int j = (int) paramMotionEvent.getY();
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = i;
                downY = j;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = i - downX;
                int deltaY = j - downY;
                // Only downward drags steeper than 45 degrees count; for example dx=10, dy=30 is
                // released, while an upward drag never is. Returning false lets the touch fall
                // through, and a shared flag records the pull.
                if (Math.abs(deltaX) < deltaY && this.scrollEnabled) {
                    MyApplication.getInstance().listPulledDown = true;
                    return false;
                }
                break;
        }
        return super.onTouchEvent(paramMotionEvent);
    }
}
