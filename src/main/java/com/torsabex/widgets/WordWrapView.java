/*
 * Places child views left to right in rows, starting a new row when the next child would pass the
 * available width. onMeasure gives each child fixed padding, measures it at natural size and
 * counts rows to size the group. onLayout repeats the walk to position each child and applies a
 * background drawable to every child.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torsabex.R;
import com.torsabex.util.DisplayUtils;

public class WordWrapView extends ViewGroup {




	private Context context;

	private int backgroundResId;

	/**
	 * Static, so the pixel values set by initDimensions are shared by every instance. Only the
	 * two-argument constructor calls it; other instances keep the raw defaults unless an earlier
	 * instance already converted them.
	 */
	private static int margin = 10;

	private static int spacing = 10;

	private static int itemPaddingX = 10;
	private static int itemPaddingY = 5;

	public WordWrapView(Context context) {
		super(context);
	}

	public WordWrapView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	private void initDimensions(Context context) {
		this.context = context;

		itemPaddingX = DisplayUtils.dip2px(context, 3);

		itemPaddingY = DisplayUtils.dip2px(context, 2);

		margin = DisplayUtils.dip2px(context, 3);

		spacing = DisplayUtils.dip2px(context, 3);
	}

	public WordWrapView(Context context, AttributeSet attr) {
		super(context, attr);
		initDimensions(context);
	}

	public void setBackgroundResid(int backgroundResid) {
		this.backgroundResId = backgroundResid;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int count = getChildCount();
		int availWidth = right - left;
		int xPos = margin;
		int rows= 1;
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			// With no resource set, the default drawable is stored and used from the first layout
			// on.
			if (backgroundResId == 0) {
				backgroundResId = R.drawable.message_item_bg;
			}
			v.setBackgroundResource(backgroundResId);
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			xPos += width + spacing;
			if (xPos > availWidth) {
				xPos = margin + width;
				rows++;
			}
			// Bottom edge of the child's row: row 2 with height 20 and spacing 3 places the child
			// from 26 to 46.
			int yPos = rows * (height + spacing);
			// The first child starts at margin: with margin 3, spacing 3 and width 20, xPos
			// becomes 26 and the child spans 3 to 23; each later child's left edge is the previous
			// xPos plus spacing.
			if (i == 0) {
				v.layout(xPos - width - spacing, yPos - height, xPos - spacing,
						yPos);
			} else {
				v.layout(xPos - width, yPos - height, xPos, yPos);
			}

		}
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - margin * 2;
		int count = getChildCount();
		int rowWidth = margin;
		int totalHeight = 0;
		int rows = 1;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.setPadding(itemPaddingX, itemPaddingY, itemPaddingX,
					itemPaddingY);
			// A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size
			// regardless of this group's width.
			child.measure(0, 0);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int tempX = rowWidth + spacing + width;
			if (tempX > maxWidth) {
				rows++;
				rowWidth = margin + width;
			} else {
				rowWidth = tempX;
			}
			totalHeight = rows * (height + spacing);
		}
		setMeasuredDimension(maxWidth, totalHeight);
	}

}
