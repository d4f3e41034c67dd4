/*
 * Binds each AuthorInfo item to a swipeable coupon row. It loads the thumbnail and fills the code,
 * name and content texts. It then styles the remaining-days text, the status badge and the two
 * action buttons according to whether the item is deleted and whether its open state equals 2.
 * Every visibility, color and label is set in both arms of each branch because rows are reused, so
 * nothing from a previous item stays on screen. Click handlers are rebuilt on every bind with the
 * current item and swipe layout, while the swipe listener is attached once per SwipeLayout.
 */
package com.torsabex.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.model.AuthorInfo;
import com.torsabex.utils.DisplayUtils;
import com.torsabex.utils.ImageUtils;
import com.torsabex.utils.StringUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The row layout is fixed to item_coupon_list in the constructor, and convert, overridden from
 * BaseListAdapter, does all of the per-row work.
 */
public class GuoqiAdapter extends BaseListAdapter<AuthorInfo> implements com.daimajia.swipe.c.a {

    /**
     * Used to load images and to look up colors on every bind.
     */
    Context context;
    ItemActionListener itemActionListener;


    public GuoqiAdapter(Context context) {
        super(context, R.layout.item_coupon_list);
        this.context = context;
    }


    /**
     * Only stored here; the per-row click listeners created in convert are handed this adapter
     * rather than the listener itself.
     */
    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    protected void convert(ViewHolder vh, final AuthorInfo item, int position) {
        final View headerLayout = vh.findView(R.id.coupon_header_layout);
        final SwipeLayout swipeLayout = (SwipeLayout) vh.findView(R.id.coupon_main_item_layout);
        final View itemLayout = vh.findView(R.id.coupon_item_layout);
        View thumbButton = vh.findView(R.id.coupon_thumb_button);
        View useLayout = vh.findView(R.id.coupon_use_layout);
        View dividerView = vh.findView(R.id.divider_view);
        TextView headerView = (TextView) vh.findView(R.id.coupon_header_text);
        SimpleDraweeView thumbView = (SimpleDraweeView) vh.findView(R.id.coupon_thumb_view);
        TextView nameView = (TextView) vh.findView(R.id.coupon_title_text);
        TextView codeView = (TextView) vh.findView(R.id.coupon_code_text);
        TextView contentView = (TextView) vh.findView(R.id.coupon_content_text);
        TextView remainView = (TextView) vh.findView(R.id.coupon_remain_text);          // 剩余天数文字
        TextView statusView = (TextView) vh.findView(R.id.coupon_status_text);          // 开封状态文字
        TextView openButton = (TextView) vh.findView(R.id.coupon_open_button);          // 开封/恢复按钮
        TextView deleteButton = (TextView) vh.findView(R.id.coupon_delete_button);      // 删除/彻底删除按钮

        View coverView = vh.findView(R.id.coupon_cover);
        View coverOpenView = vh.findView(R.id.coupon_cover_open);
        View separatorView = vh.findView(2131427583);

        // The header is hidden and the swipe layout is shown for every row, so a reused row never
        // keeps a different state.
        headerLayout.setVisibility(View.GONE);

        swipeLayout.setVisibility(View.VISIBLE);
        // The thumbnail address is the image key with "-productThumb" appended; an empty key falls
        // back to the bundled default image instead.
        String thumbUrl = item.getImageKey();
        if (!StringUtils.isEmpty(thumbUrl)) {
            // 是否已删除
            if (item.isDeleted()) {
                // Deleted items go through loadDisabledImage, and all other items go through
                // loadImage.
                ImageUtils.loadDisabledImage(context, thumbView, thumbUrl + "-productThumb");
            } else {
                ImageUtils.loadImage(context, thumbView, thumbUrl + "-productThumb");
            }
        } else {
            // 没有缩略图时显示默认图
            thumbView.setImageResource(R.mipmap.product_default_image);
        }

        // The listener receives the raw key even when it is empty, so it must cope with a missing
        // image.
        thumbView.setOnClickListener(new ImageClickListener(this, thumbUrl));

        // 列表项按钮文字
        if (item.isDeleted()) {
            // A deleted item turns the two buttons into restore and permanent delete; any other
            // item gets open and delete.
            openButton.setText("恢复");
            deleteButton.setText("彻底删除");
        } else {
            openButton.setText("开封");
            deleteButton.setText("删除");
        }
        // 按钮显示/隐藏
        if (item.getOpenState() == 2 && !item.isDeleted()) {
            // The open button is hidden only for an opened (state 2) item that is not deleted. A
            // deleted item keeps the button visible as restore, whatever its open state.
            openButton.setVisibility(View.GONE);
        } else {
            openButton.setVisibility(View.VISIBLE);
        }

        // 赋值
        codeView.setText(item.getCode());
        nameView.setText(item.getName());
        contentView.setText(item.getContent());
        // Gray is the base color; the spans set below recolor parts of the text on top of it.
        remainView.setTextColor(context.getResources().getColor(R.color.font_gray));
        // 未被删除
        if (!item.isDeleted()) {
            // These views are made visible again here because the deleted branch hides them on a
            // row that may be reused.
            remainView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            statusView.setBackgroundResource(R.drawable.bg_coupon_status_1);
            statusView.setTextColor(context.getResources().getColor(R.color.font_green));
            codeView.setTextColor(context.getResources().getColor(R.color.font_black));

            // 剩余天数显示
            if (item.getRemainingDays() > 0) {
                // 【还未过期】
                if (item.getRemainingDays() <= Integer.parseInt(MyApplication.getInstance().surplusTime)) {
                    // 在限定天数内
                    String remainText = "仅剩 " + item.getRemainingDays() + " 天";
                    // This arm runs when the days lie between 1 and the application's surplusTime,
                    // which is parsed on every bind; a non-numeric value makes Integer.parseInt
                    // throw. For 5 days the text is "仅剩 5 天". Range 0–3 covers "仅剩 " in black at
                    // 12, range 3 to length-2 covers "5", and the last two characters " 天" get
                    // black at 12. For 12 days the number range becomes 3–5.
                    SpannableStringBuilder style = new SpannableStringBuilder(remainText);
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(context.getResources().getColor(2131361896));
                    ForegroundColorSpan blackColor = new ForegroundColorSpan(context.getResources().getColor(R.color.font_black));
                    ForegroundColorSpan dayColor = new ForegroundColorSpan(context.getResources().getColor(R.color.font_black));
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DisplayUtils.toPixels(context, 12));
                    AbsoluteSizeSpan dateSizeSpan = new AbsoluteSizeSpan((int) DisplayUtils.toPixels(context, 12));

                    style.setSpan(dateSizeSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   // "仅剩"
                    style.setSpan(blackColor, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(blackColor, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(greenSpan, 3, remainText.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);           // 天数
                    style.setSpan(sizeSpan, remainText.length() - 2, remainText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  // "天"
                    style.setSpan(dayColor, remainText.length() - 2, remainText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    remainView.setText(style);
                } else {
                    // 在限定天数外
                    String remainText = item.getRemainingDays() + " 天";
                    // Above the threshold the number keeps the view's gray. Only the last two
                    // characters are styled, for example " 天" at 2–4 in "30 天", in black at 12.
                    SpannableStringBuilder style = new SpannableStringBuilder(remainText);
                    ForegroundColorSpan blackColor = new ForegroundColorSpan(context.getResources().getColor(R.color.font_black));
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DisplayUtils.toPixels(context, 12));

                    style.setSpan(blackColor, remainText.length() - 2, remainText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(sizeSpan, remainText.length() - 2, remainText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    remainView.setText(style);
                }
            } else {
                // 【已过期】
                String remainText = "已过期 " + Math.abs(item.getRemainingDays()) + " 天";
                // Zero days also lands here, giving "已过期 0 天". For -3 the text is "已过期 3 天". Range
                // 0–4 covers "已过期 " at 12, the whole string is red, and " 天" at the end is set to
                // 12.
                SpannableStringBuilder style = new SpannableStringBuilder(remainText);
                ForegroundColorSpan redColor = new ForegroundColorSpan(context.getResources().getColor(R.color.font_red));
                AbsoluteSizeSpan prefixSizeSpan = new AbsoluteSizeSpan((int) DisplayUtils.toPixels(context, 12));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DisplayUtils.toPixels(context, 12));

                style.setSpan(prefixSizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(redColor, 0, remainText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(sizeSpan, remainText.length() - 2, remainText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                remainView.setText(style);

            }
        } else {
            // 已被删除
            remainView.setVisibility(View.GONE);                                    // 剩余天数隐藏
            separatorView.setVisibility(View.GONE);
            // A deleted row shows the second status background and paints both the status text and
            // the code red.
            int fontRedColor = context.getResources().getColor(R.color.font_red);
            statusView.setBackgroundResource(R.drawable.bg_coupon_status_2);
            statusView.setTextColor(fontRedColor);
            codeView.setTextColor(fontRedColor);
        }

        // 状态文字赋值
        statusView.setText((item.getOpenState() == 2) ? "已开封" : "未开封");

        // The use area, the open/restore button and the delete button each get a fresh listener
        // bound to this item, and the two buttons also get the row's swipe layout.
        useLayout.setOnClickListener(new CouponClickListener(this, item));

        // 开封/恢复按钮
        openButton.setOnClickListener(new CouponRestoreListener(this, item, swipeLayout));
        // 删除/彻底删除按钮
        deleteButton.setOnClickListener(new CouponDeleteListener(this, item, swipeLayout));

        // The swipe listener is registered once per SwipeLayout, which its tag marks, so a recycled
        // row keeps just the one.
        if (swipeLayout.getTag() == null) {
            // Any non-null tag counts as already registered, so the tag must not be used for
            // anything else on this view.
            swipeLayout.setTag(this);
            swipeLayout.addSwipeListener(new SwipeStateListener(this));
        }

    }


    public void a(SwipeLayout layout) {
    }

}
