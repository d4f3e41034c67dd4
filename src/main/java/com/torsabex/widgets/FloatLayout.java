/*
 * An ImageView whose viewMargin value is written into its left margin, so setting or animating
 * that value slides the image horizontally. It expects RelativeLayout layout params from its
 * parent.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FloatLayout extends ImageView {
    // 适用于ImageView，有margin修改器
    private float viewMargin = 0.0F;

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getViewMargin() {
        return viewMargin;
    }

    public void setViewMargin(float margin) {
        viewMargin = margin;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        // The fraction is dropped, so 12.7f becomes 12 px. The cast above throws if the parent
        // does not supply RelativeLayout params.
        params.leftMargin = (int) margin;
        setLayoutParams(params);
    }
}
