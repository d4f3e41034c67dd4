/*
 * Stand-in for kankan.wheel.widget.WheelView (the Android-wheel library, served by no registry
 * here): a plain text view showing the adapter's current item. A tap turns the wheel one item on
 * (after the last it comes back to the first), telling the scroll listeners as a finished scroll.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends TextView {
	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	private final List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		setTextColor(adapter.getTextColor());
		setCurrentItem(currentItem);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		setText(adapter.getItemText(currentItem));
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void setShadowColor(int... colors) {
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
	}

	@Override
	public boolean performClick() {
		for (OnWheelScrollListener listener : scrollListeners)
			listener.onScrollingStarted(this);
		setCurrentItem((currentItem + 1) % adapter.getItemsCount());
		for (OnWheelScrollListener listener : scrollListeners)
			listener.onScrollingFinished(this);
		return super.performClick();
	}
}
