/*
 * Turns a header view plus a content list into a pull-to-refresh container. dispatchTouchEvent
 * keeps mostly vertical drags and feeds them to a GestureDetector, whose onScroll calls
 * moveContent. moveContent builds up a non-positive scrollOffset and steps a state machine through
 * the pull-down, ready, bouncing and executing states. On release, handleRelease starts an
 * OffsetScroller scroll toward either the header height or zero, and updateViews and onLayout
 * place both children from scrollOffset and state. The refresh listener fires when a non-user move
 * arrives in BOUNCING, and stopRefresh brings the header back.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsabex.R;

import java.util.Date;

public class PullView extends FrameLayout implements
		GestureDetector.OnGestureListener, Animation.AnimationListener {

	private GestureDetector gestureDetector;
	private OffsetScroller scroller;

	private RefreshListener refreshListener;

	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView statusLabel;

	private String statusMessage;

	/**
	 * Static, so every instance shares it and each constructor overwrites it with the dimension
	 * read in pixels.
	 */
	public static int headerHeight;

	/**
	 * Holds one of the constants NORMAL through BOUNCING_EXECUTING declared below.
	 */
	private int state;

	private Animation flipDownAnimation;
	private Animation flipUpAnimation;

	private int animDuration = 150;

	/**
	 * Pull distance stored as negative pixels: pulling 80 px down gives -80, and moveContent
	 * clamps it to at most 0.
	 */
	private int scrollOffset;

	/**
	 * When true, dispatchTouchEvent swallows every event before the detector or the children see
	 * it.
	 */
	boolean consumed;

	private boolean touchEnabled = true;

	public PullView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDrawingCacheEnabled(true);
		// This view is its own listener, so drags reach onScroll.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		scroller = new OffsetScroller(this);
		state = NORMAL;
		// Read before initViews so all later offset arithmetic has the header size.
		headerHeight = getResources().getDimensionPixelSize(
				2131034182);
		initViews();
	}

	private void initViews() {
		// The arrow rotates about its centre over 150 ms, and fillAfter keeps it at the final
		// angle; flipDownAnimation reverses this one.
		flipUpAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(animDuration);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(animDuration);
		flipDownAnimation.setFillAfter(true);

		// Added during construction, so the header takes index 0 ahead of the children inflated
		// from layout XML, which is why getChildAt(1) is treated as the content.
		View headerView = LayoutInflater.from(getContext()).inflate(
				2130903206, null);
		// Stays hidden until updateViews shows it during a pull.
		headerView.setVisibility(View.INVISIBLE);
		addView(headerView);

		arrowView = (ImageView) headerView.findViewById(R.id.arrow_view);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.progress_bar);

		statusLabel = (TextView) findViewById(R.id.status_label);
	}

	private float downX;
	private float downY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (!touchEnabled) {
			return super.dispatchTouchEvent(ev);
		}

		float x = ev.getX();
		float y = ev.getY();

		boolean passToChildren = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Children get the move when the vertical travel is under 30 px or under twice the
			// horizontal travel: dy 40 with dx 25 goes to the children because 40 < 50, while dy
			// 60 with dx 25 is handled here.
			float dx = x - downX;
			float dy = y - downY;
			if (Math.abs(dy) < 30.0f || Math.abs(dy) < Math.abs(dx) * 2) {
				passToChildren = true;
			}
			break;
		default:
			break;
		}
		if (passToChildren) {
			return super.dispatchTouchEvent(ev);
		}

		if (consumed == true) {
			return true;
		} else {
			// On UP or CANCEL this result is replaced by whether handleRelease acted on a pull.
			boolean result = gestureDetector.onTouchEvent(ev);

			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				result = handleRelease();
			}

			// While a pull is active and the content sits at the top, the same event object is
			// rewritten to CANCEL before the children get it, so the list stops its own scroll or
			// click and the event counts as consumed.
			if (state != EXECUTING
					&& state != BOUNCING_EXECUTING
					&& (result || state != NORMAL)
					&& getChildAt(1).getTop() == 0) {
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(ev);
				updateViews();
				result = true;
			} else {
				updateViews();
				result = super.dispatchTouchEvent(ev);
			}
			return result;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return super.onTouchEvent(ev);

	}

	private static final int NORMAL = 1;
	private static final int PULL_DOWN_READY = 2;
	private static final int PULL_DOWN_BOUNCING = 3;
	private static final int READY = 4;
	private static final int BOUNCING = 5;
	private static final int EXECUTING = 6;
	private static final int BOUNCING_EXECUTING = 7;

	/**
	 * Returns false when nothing is pulled. A release in a pull-down state animates back to 0, and
	 * a release in READY or BOUNCING animates to the header height.
	 */
	private boolean handleRelease() {
		if (scrollOffset >= 0) {
			return false;
		}		

		switch (state) {
		case PULL_DOWN_READY:
		case PULL_DOWN_BOUNCING:
			if (Math.abs(scrollOffset) < headerHeight) {
				state = PULL_DOWN_BOUNCING;
			}
			animateBack();
			break;
		case READY:
		case BOUNCING:
			state = BOUNCING;
			animateToRefresh();
			break;
		default:
			break;
		}

		return true;
	}
	
	private void animateToRefresh() {
		// Scrolls by the excess over the header within 300 ms: an offset of -150 with a header of
		// 100 scrolls 50.
		scroller.startScroll(-scrollOffset - headerHeight, 300);
	}
	
	private void animateBack() {
		// Scrolls by the whole pull, for example 60 for an offset of -60, so scrollOffset ends at
		// 0.
		scroller.startScroll(-scrollOffset, 300);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// The content child must be an AdapterView for this cast.
		AdapterView<?> view = (AdapterView<?>) getChildAt(1);

		if (view.getCount() == 0) {
			return false;
		}

		// A new pull starts only for a downward drag of more than 5 px (distanceY is negative when
		// the finger moves down) with the first item fully at the top.
		if (scrollOffset >= 0 && (distanceY > -5.0f || view.getFirstVisiblePosition() != 0 ||  view.getChildAt(0).getTop() != 0)) {
			return false;
		}

		// Content moves half the finger distance: a 40 px drag gives distanceY -40 and an offset
		// of -20.
		return moveContent(distanceY * 0.5f, true);
	}

	/**
	 * userScroll true comes from drags; the false path treats the move as an animation step.
	 */
	final boolean moveContent(float offset, boolean userScroll) {
		// During EXECUTING, further downward pulls are ignored and an upward drag switches to
		// BOUNCING_EXECUTING.
		if (state == EXECUTING) {
			if (offset < 0) {
				return true;
			}

			if (userScroll) {
				state = BOUNCING_EXECUTING;// bouncing while execution;
			}
		}

		if (state == BOUNCING_EXECUTING) {
			// In BOUNCING_EXECUTING, pulling past the header height is ignored.
			if (offset < 0 && -scrollOffset >= headerHeight) {
				return true;
			}
		}

		scrollOffset += offset;

		// Clamping keeps the content from moving above its resting position.
		if (scrollOffset > 0) {
			scrollOffset = 0;
		}

		if (userScroll) {
			switch (state) {
			case NORMAL:
				if (scrollOffset < 0) {
					state = PULL_DOWN_READY;// pull down ready;
					progressBar.setVisibility(View.INVISIBLE);
					arrowView.setVisibility(View.VISIBLE);
				}
				break;
			case PULL_DOWN_READY:
				// Crossing the header height flips the arrow up and arms the refresh.
				if (Math.abs(scrollOffset) >= headerHeight) { // into reallease to
																// refresh ready;
					state = READY;

					progressBar.setVisibility(View.INVISIBLE);
					arrowView.setVisibility(View.VISIBLE);
					arrowView.startAnimation(flipUpAnimation);
				} else if (scrollOffset == 0) {// back to normal
					state = NORMAL;
				}
				break;
			case PULL_DOWN_BOUNCING:
			case BOUNCING:
				if (userScroll) {
					if (Math.abs(scrollOffset) >= headerHeight) {// into
																	// reallease
																	// to execute
																	// ready;
						state = READY;
						progressBar.setVisibility(View.INVISIBLE);
						arrowView.setVisibility(View.VISIBLE);
						arrowView.startAnimation(flipUpAnimation);
					} else if (Math.abs(scrollOffset) < headerHeight) {// back
																		// to
																		// pull
																		// down
																		// ready
						state = PULL_DOWN_READY;
						progressBar.setVisibility(View.INVISIBLE);
						arrowView.setVisibility(View.VISIBLE);
						arrowView.startAnimation(flipDownAnimation);
					} else if (scrollOffset == 0) {// back to normal;
						this.state = NORMAL;
					}
				} else {
					if (scrollOffset == 0) {// back to normal;
						this.state = NORMAL;
					}
				}
				invalidate();
				break;
			case READY:
				// Falling back under the header height flips the arrow down again.
				if (Math.abs(scrollOffset) < headerHeight) {
					state = PULL_DOWN_READY;
					progressBar.setVisibility(View.INVISIBLE);
					arrowView.setVisibility(View.VISIBLE);
					arrowView.startAnimation(flipDownAnimation);
				}
				break;
			case EXECUTING:
				if (scrollOffset == 0) {
					state = NORMAL;
				}
				invalidate();
				break;
			default:
				break;
			}
		} else {// Animation result
			// Reaching BOUNCING through a non-user move starts the refresh, and reaching 0 after
			// bouncing or executing resets to NORMAL.
			if (state == BOUNCING) {
				state = EXECUTING;
				if (refreshListener != null)
					refreshListener.onRefresh();
			} else if (scrollOffset == 0) {
				if ((state == PULL_DOWN_BOUNCING) || (state == EXECUTING)
						|| state == BOUNCING_EXECUTING) {
					state = NORMAL;
				}
			}
			invalidate();
		}
		return true;
	}

	public void updateViews() {
		View topView = getChildAt(0);
		View contentView = getChildAt(1);

		// offsetTopAndBottom is relative, so shifting by -top puts the content top at
		// -scrollOffset.
		int top = scrollOffset + contentView.getTop();

		// An empty string keeps setStatus from appending the text "null".
		if (statusMessage == null)
			statusMessage = "";

		switch (state) {
		case NORMAL:
			int offset = -contentView.getTop();
			contentView.offsetTopAndBottom(offset);
			topView.setVisibility(View.INVISIBLE);
			break;
		case PULL_DOWN_READY:
		case PULL_DOWN_BOUNCING:
			contentView.offsetTopAndBottom(-top);

			topView.setVisibility(View.VISIBLE);
			// Puts the header top at -headerHeight - scrollOffset so its bottom meets the content:
			// with a header of 100 and an offset of -80, the header top is -20 and the content top
			// is 80.
			topView.offsetTopAndBottom(-headerHeight - scrollOffset
					- topView.getTop());

			setStatus(2131099705);
			break;
		case READY:
		case BOUNCING:
			contentView.offsetTopAndBottom(-top);

			topView.setVisibility(View.VISIBLE);
			topView.offsetTopAndBottom(-headerHeight - scrollOffset
					- topView.getTop());

			setStatus(2131099706);
			break;

		case EXECUTING:
		case BOUNCING_EXECUTING:

			contentView.offsetTopAndBottom(-top);

			progressBar.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.INVISIBLE);
			arrowView.clearAnimation();

			setStatus(2131099704);

			topView.offsetTopAndBottom(-headerHeight - scrollOffset
					- topView.getTop());
			topView.setVisibility(View.VISIBLE);

			break;
		}
		invalidate();
	}

	/**
	 * The status text is a string resource chosen by state, followed by statusMessage.
	 */
	private void setStatus(int id) {
		statusLabel.setText(getResources().getString(id) + statusMessage);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View topView = getChildAt(0);
		View contentView = getChildAt(1);
		// Gives the same positions as updateViews, so a relayout keeps the current pull.
		topView.layout(0, -headerHeight - scrollOffset, getMeasuredWidth(),
				-scrollOffset);
		contentView.layout(0, -scrollOffset, getMeasuredWidth(), getMeasuredHeight() - scrollOffset);
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setUpdateDate(Date date) {
	}

	/**
	 * When the header is showing it animates back; moveContent's non-user path resets EXECUTING to
	 * NORMAL once the offset reaches 0.
	 */
	public void stopRefresh() {
		if(scrollOffset != 0) {
			animateBack();
		} else {
			state = NORMAL;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The arrow image is chosen by the state at the moment the animation ends.
		if (state == PULL_DOWN_READY || state == PULL_DOWN_BOUNCING
				|| state == BOUNCING) {
			arrowView.setImageResource(2130837781);
		} else {
			arrowView.setImageResource(2130837782);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setUse(boolean enabled) {
		// False bypasses all pull handling, so touches go straight to the children.
		touchEnabled = enabled;
	}

	public interface RefreshListener {
		void onRefresh();
	}

}
