package com.torsabex.widgets.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {

    private int maxHeight = -1;

    public void setListViewMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightMeasureSpec;
        // Any value of 0 or more caps the height with AT_MOST. A negative value, as the default
        // -1, keeps the parent's spec.
        if (maxHeight > -1) {
            height = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);

        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
