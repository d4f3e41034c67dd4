/*
 * Draws a ring with one arc per value, clockwise from twelve o'clock, each sweeping its share of
 * the sum, and writes the total amount in the centre; setData stores the data and asks for a
 * redraw.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torsabex.util.DisplayUtils;

import java.util.List;

/**
 * A doughnut chart: one arc per value, its share of the sum, in its colour, with the total amount
 * in the middle.
 */
public class PieChart extends View {
	private int[] values;
	private double allMoney;
	private List<Integer> colors;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(int[] values, String[] titles, double allMoney, List<Integer> colors) {
		this.values = values;
		this.allMoney = allMoney;
		this.colors = colors;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (values == null)
			return;
		int sum = 0;
		for (int v : values)
			sum += v;
		float ring = DisplayUtils.dip2px(getContext(), 30);
		// The stroke straddles the oval's edge, so shrinking the oval by one ring width keeps it
		// inside the view: a 300 x 200 px view with a 60 px ring gives a 140 px oval whose stroke
		// spans 0 to 200 px vertically.
		float size = Math.min(getWidth(), getHeight()) - ring;
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2,
				(getHeight() + size) / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ring);
		float start = -90;
		// A sum of zero draws no arcs, which avoids a divide by zero; values 1 and 3 sweep 90 and
		// 270 degrees, and colors needs one entry for each value.
		for (int i = 0; i < values.length && sum > 0; i++) {
			float sweep = 360f * values[i] / sum;
			paint.setColor(colors.get(i));
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DisplayUtils.sp2px(getContext(), 18));
		canvas.drawText("¥" + allMoney, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
	}
}
