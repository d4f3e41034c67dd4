/*
 * A vertical LinearLayout whose header shrinks as the user drags up and grows back when dragged
 * down, and whose avatar rotates when the user pulls down on a fully expanded header. Once the
 * rotation reaches its maximum, the release starts a refresh. onInterceptTouchEvent judges the
 * motion since the press to decide whether to take the gesture. onTouchEvent then either rotates
 * the avatar or feeds each move into setHeaderHeight, which clamps the height and derives the
 * background alpha and avatar size from it. On release the header is animated open or closed
 * through smoothSetHeaderHeight, or the refresh listener is called.
 */
package com.torsabex.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.util.DisplayUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.NoSuchElementException;

/**
 * 带有下拉向上粘滞效果的LinearLayout
 */
public class StickyLayout2 extends LinearLayout {


    /**
     * header的展开/收起状态
     */
     private static final int STATUS_EXPANDED = 1;
     private static final int STATUS_COLLAPSED = 2;

     /**
      * Written by setHeaderHeight from the clamped height and by the release handler from the last
      * move direction; only the STATUS_EXPANDED check in onInterceptTouchEvent reads it.
      */
     private int state = STATUS_EXPANDED;
    /**
     * 当前header的高度
     */
     private int headerHeight;

    /**
     * 初始状态，最上部的这个View的header的高度
     */
     public int originalHeaderHeight;
    /**
     * 最小的高度
     */
    private int minHeaderHeight;
    /**
     * 上一次触摸点的坐标
     */
     private int lastX = 0;
    private int lastY = 0;

    /**
     * 按下的X,Y坐标
     */
    private int downX = 0;
    private int downY = 0;

    /**
     * 滑动判定的最小距离
     */
    private int touchSlop;

    /**
     * 内容View
     */
    private View content;
    /**
     * 头部View
     */
     private View header;
    /**
     * Header背景
     */
     private View stickyBackground;
    /**
     * 头像的最大尺寸
     */
    public  int maxImageSize;
    /**
     * 背景透明度渐变的距离
     */
     private float fadeDistance;
    /**
     * 下拉到最大旋转角度的距离
     */
     private int pullDistance;
    /**
     * 是否启用粘滞
     */
     private boolean sticky = true;
    /**
     * 是否Inited
     */
     private boolean initialized = false;
    /**
     * 为true时，触摸点在header范围内不拦截滑动事件
     */
    private boolean interceptWhenHeader = true;

    public boolean pullEnabled = true;

    /**
     * 上一次移动的Y方向距离
     */
    private int deltaY;
    /**
     * 刷新时旋转的头像
     */
    CircleImageView headerImage;

    private Context context;


    //  刷新监听
    private OnRefreshListener refreshListener;

    public StickyLayout2(Context context) {
        super(context);
        this.context = context;
    }

    public StickyLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StickyLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * initViews reads measured heights, so it runs here rather than in a constructor; it runs
     * again on each focus gain while either view is still null.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && (header == null || content == null)) {
            initViews();
        }
    }

    public  void setOnRefreshListener(OnRefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    private void initViews() {
        int headerId = getResources().getIdentifier("sticky_header", "id", getContext().getPackageName());
        int contentId = getResources().getIdentifier("sticky_content", "id", getContext().getPackageName());
        // getIdentifier returns 0 when no id of that name is defined in the app package.
        if (headerId == 0 || contentId == 0) {
            throw new NoSuchElementException("Did your view with id \"sticky_header\" or \"sticky_content\" exists?");
        }
        header = findViewById(headerId);
        content = findViewById(contentId);

        // Uses the measured height, so a measure pass must already have run; this value is both
        // the upper clamp and the full-height test for pull-to-rotate.
        originalHeaderHeight = header.getMeasuredHeight();
        headerHeight = originalHeaderHeight;

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        headerImage = (CircleImageView) header.findViewById(R.id.user_photo);
        maxImageSize = headerImage.getMeasuredHeight();

        stickyBackground = header.findViewById(R.id.user_background);
        if (headerHeight >= 0) {
            initialized = true;
        }
        Log.d("StickyLayout", "mTouchSlop = " + touchSlop + "mHeaderHeight = " + headerHeight);

        // Collapse floor, alpha fade range and pull length for full rotation: 50, 130 and 150 dp
        // converted to pixels.
        minHeaderHeight = DisplayUtils.dipToPx(context, 50);
        fadeDistance = DisplayUtils.dipToPx(context, 130);
        pullDistance = DisplayUtils.dipToPx(context, 150);
    }

    private OnGiveUpTouchEventListener giveUpListener;

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        this.giveUpListener = listener;
    }

    /**
     * Branches are tried in order and the first match decides; ACTION_DOWN and ACTION_UP never
     * intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                //每次滑动都刷新角度
                rotateAngle = 0;
                intercept = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Measured from the press point, not the last event; this local deltaY hides the
                // field of the same name, which this method leaves unchanged.
                final int deltaX = x - downX;
                final int deltaY = y - downY;
                // When the app-wide flag is set, a mostly vertical downward drag returns true at
                // once, skipping the sticky check at the end.
                if (MyApplication.getInstance().interceptPullDown && Math.abs(deltaY) >= Math.abs(deltaX) && deltaY > 0) {
                    return true;
                } else if (interceptWhenHeader && y <= getHeaderHeight()) {
                    intercept = false;
                } else if (Math.abs(deltaY) <= Math.abs(deltaX)) {
                    intercept = false;
                } else if (!refreshing && getHeaderHeight() == originalHeaderHeight && Math.abs(deltaY) >= Math.abs(deltaX) && deltaY > 0) {
                    intercept = true;
                } else if (state == STATUS_EXPANDED && deltaY <= -touchSlop) {
                    intercept = true;
                } else if (giveUpListener != null && giveUpListener.shouldGiveUp(ev) && (deltaY >= touchSlop)) {
                    intercept = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                downY = downX = 0;
                intercept = false;
                break;
            }
        }
        Log.d("StickyLayout", "intercepted=" + intercept);
        return intercept && sticky;
    }

    /**
     * Always returns true, so this view keeps the rest of the gesture; ACTION_DOWN has no case and
     * only seeds lastX and lastY at the end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!sticky) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {

                // Movement since the previous event; deltaY is kept in the field because the
                // release branch reads the last direction.
                int deltaX = x - lastX;
                deltaY = y - lastY;

                Log.d("StickyLayout", "mHeaderHeight=" + headerHeight + "  deltaY=" + deltaY+"  mlastY="+lastY);
                // Rotation needs a full-height header, no refresh running, a downward step and at
                // least twice as much vertical as horizontal motion.
                if (!refreshing && getHeaderHeight() == originalHeaderHeight && Math.abs(deltaY) >= Math.abs(deltaX)*2 && deltaY > 0) {
                    // Integer math on the total pull from downY: with pullDistance 300 px, a 150
                    // px pull gives 180*150/300 = 90 degrees, and past 300 px the angle clamps to
                    // 180.
                    rotateAngle = (maxRotation * (y - downY)/ pullDistance);
                    if(rotateAngle > maxRotation){
                        rotateAngle = maxRotation;
                        if(headerImage.getRotation() < maxRotation)
                            headerImage.setRotation(rotateAngle);
                    }
                    else{
                        headerImage.setRotation(rotateAngle);

                    }
                }
                //下拉过程中向上拉回
                else if(!refreshing && getHeaderHeight() == originalHeaderHeight && rotateAngle > 0
                        && Math.abs(deltaY) >= Math.abs(deltaX)*2 && deltaY < 0){
                    // Moving back up during a pull recomputes the angle from downY and clamps it
                    // to 0..maxRotation, so the avatar unwinds with the finger.
                    rotateAngle = (maxRotation * (y - downY)/ pullDistance);
                    if(rotateAngle >= maxRotation){
                        rotateAngle = maxRotation;
                    }
                    if (rotateAngle < 0){
                        rotateAngle = 0;
                        if(headerImage.getRotation()>0)
                            headerImage.setRotation(rotateAngle);
                    }
                    else{
                        headerImage.setRotation(rotateAngle);
                    }
                }
                else {
                    // Height follows the finger only while no rotation is active; the sum may
                    // overshoot, and setHeaderHeight clamps it and writes it back.
                    if (rotateAngle <= 0) {
                        headerHeight += deltaY;
                        // At full height downY moves to the current y, so a later pull-down
                        // measures its rotation from here rather than from the press.
                        if(headerHeight>=originalHeaderHeight)
                            downY = y;
                        setHeaderHeight(headerHeight);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Stays 0 for a collapse; the collapsed callback below keys on that zero.
                int destHeight = 0;

                // 松手时旋转角度复位
                if(rotateAngle > 0) {
                    ObjectAnimator animator_reset = ObjectAnimator.ofFloat(headerImage, "rotation",rotateAngle,0);
                    animator_reset.setDuration(200).start();
                }

                // A partial rotation below maxRotation only unwinds; the header is then neither
                // expanded nor collapsed.
                if(!refreshing && rotateAngle>0){
                    //触发刷新
                    if(rotateAngle >= maxRotation){
                        rotateAngle = 0;
                        pullCount = 0;
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(headerImage,"scaleX",1f,0.9f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(headerImage,"scaleY",1f,0.9f);
                        animatorSet.playTogether(scaleX,scaleY);
                        animatorSet.addListener(new ScaleEndListener(this,animatorSet));
                        animatorSet.setDuration(500).start();
                        refreshListener.onRefresh();
                    }
                }else {
                    //根据最后的滑动方向收起或展开
                    if (deltaY < 0) {
                            state = STATUS_COLLAPSED;
                    } else {
                            destHeight = originalHeaderHeight;
                            state = STATUS_EXPANDED;
                    }
                    // Runs on a separate thread, starting from the current height, over 300 ms.
                    smoothSetHeaderHeight(headerHeight, destHeight, 300);
                    // header收起时回调
                    if (destHeight == 0 && headerStateListener != null) {
                        headerStateListener.onHeaderCollapsed();
                    }
                }

                break;
            }
        }

        // Updated after every action, including ACTION_DOWN, so the first move's delta is measured
        // from the press.
        lastX = x;
        lastY = y;
        return true;
    }

    public void smoothSetHeaderHeight(final int from, final int to, long duration) {
        smoothSetHeaderHeight(from, to, duration, false);
    }

    /**
     * Frame count is 30 per second plus one: 300 ms gives 9 + 1 = 10 frames, so going from 400 to
     * 0 moves -40.0 px per frame.
     */
    public void smoothSetHeaderHeight(final int from, final int to, long duration, boolean needInit) {
        final int frameCount = (int) (duration / 1000f * 30) + 1;
        final float partition = (to - from) / (float) frameCount;
        Thread thread = new SmoothHeightThread(this, "Thread#smoothSetHeaderHeight", frameCount,
                to, from, partition, needInit);
        thread.start();
    }

    /**
     * Changes only the reference used for clamping and the full-height checks; the header is not
     * resized, and a later initViews call overwrites it with the measured height.
     */
    public void setOriginalHeaderHeight(int originalHeaderHeight) {
        this.originalHeaderHeight = originalHeaderHeight;
    }
    public void setHeaderHeight(int height) {
        if (!initialized) {
            initViews();
        }
        Log.d("StickyLayout", "setHeaderHeight height=" + height);
        // The height is clamped to minHeaderHeight..originalHeaderHeight, and the header counts as
        // collapsed exactly at the minimum.
        if(height < minHeaderHeight){
            height = minHeaderHeight;
        } else if (height > originalHeaderHeight) {
            height = originalHeaderHeight;
        }
        if (height == minHeaderHeight) {
            state = STATUS_COLLAPSED;
        } else {
            state = STATUS_EXPANDED;
        }
        if (header != null && header.getLayoutParams() != null) {
            // Alpha falls from 255 at minHeaderHeight to 0 at minHeaderHeight + fadeDistance and
            // stays 0 above that; halfway it is (int) 127.5 = 127, hex 7f.
            String alpha = Integer.toHexString(Math.max(0, (int) ((fadeDistance - (height - minHeaderHeight)) / fadeDistance * 255)));
            // A one-digit hex alpha gets a leading zero so the string is a full #AARRGGBB value.
            stickyBackground.setBackgroundColor(Color.parseColor("#" + (alpha.length() != 2 ? "0" + alpha : alpha) + "08c7b4"));
            int imageSize;
            if (height == originalHeaderHeight) {
                imageSize = maxImageSize;
            } else {
                // The avatar shrinks by the height change divided by 2.5. The change is read from
                // the header's params before they are updated below: 400 to 390 px gives 4 px
                // less. A growing header gives a negative change, which enlarges the avatar up to
                // maxImageSize.
                imageSize = headerImage.getLayoutParams().height - (int) ((header.getLayoutParams().height - height) / 2.5);
            }
            if (imageSize > maxImageSize) {
                imageSize = maxImageSize;
            }
            headerImage.getLayoutParams().height = imageSize;
            headerImage.getLayoutParams().width = imageSize;
            headerImage.requestLayout();

            header.getLayoutParams().height = height;
            header.requestLayout();

            // Stored only when layout params exist; on the error path headerHeight keeps whatever
            // value it already had.
            this.headerHeight = height;
        } else {
            Log.e("StickyLayout", "null LayoutParams when setHeaderHeight");
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    private OnHeaderStateListener headerStateListener = null;

    /**
     * Package-visible; while true, pull-to-rotate is neither intercepted nor applied, and a
     * release always expands or collapses.
     */
    boolean refreshing = false;
    /**
     * Angle in degrees at which a pull counts as complete.
     */
    private int maxRotation = 180;
    /**
     * 头像旋转的角度
     */
    private float rotateAngle = 0;
    int pullCount = 0;


}
