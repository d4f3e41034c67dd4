/*
 * Shows the cart's products as cards in a RecyclerView, reading them from MyApplication when
 * constructed and on every refresh. Each card gets its own ReviewAdapter over a copy of the
 * product's ingredients. That copy is padded with blank entries up to the largest ingredient
 * count, so all cards' lists have equal length. Each created holder's ObservableScrollView is kept
 * in scrollViews and gets a ShopScrollListener on bind.
 */
package com.torsabex.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.model.Ingredient;
import com.torsabex.model.Product;
import com.torsabex.util.ImageUtils;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.ObservableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter {
    Context context;
    List<Product> products;
    ScrollView scrollView;
    int headerHeight, scrollOffset;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;

    /**
     * This is the largest ingredient count seen. refresh only ever raises it and never lowers it,
     * so padding keeps using an earlier maximum after products shrink.
     */
    private int maxReviewCount;
    int colorDefault, colorLow;

    /**
     * Collects the scroll view of every holder created; nothing in this class removes entries.
     */
    List<ObservableScrollView> scrollViews;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one card type; viewType is passed along unchanged.
        return createShopViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createShopViewHolder.
        bindShopViewHolder((ShopViewHolder) holder, position);
    }


    public RecyclerAdapter(Context _context) {
        context = _context;

        // Loading, empty and failed images all show the default product image. Results are cached
        // in memory and on disk as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.product_default_image)
                .showImageOnFail(R.mipmap.product_default_image)
                .showImageOnLoading(R.mipmap.product_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Both colors are resolved once here instead of on every bind.
        colorDefault = context.getResources().getColor(R.color.font_orange);
        colorLow = context.getResources().getColor(R.color.font_gray);

        scrollViews = new ArrayList<ObservableScrollView>();

        // This runs last, after the fields refresh relies on are set.
        refresh();
    }

    public void setScrollView(ScrollView _scrollView) {
        this.scrollView = _scrollView;
    }

    /**
     * 加载数据
     */
    public void refresh() {
        products = MyApplication.getInstance().getCartItems();

        for (Product product : products) {
            int reviewCount = product.getIngredients() == null ? 0 : product.getIngredients().size();
            if (maxReviewCount < reviewCount) {
                maxReviewCount = reviewCount;
            }
        }

        // The maximum is updated before the notification, so the rebind pads every card to the
        // same length.
        notifyDataSetChanged();
    }


    /**
     * 设置列表项
     */
    public ShopViewHolder createShopViewHolder(ViewGroup parent, int viewType) {
        ShopViewHolder viewHolder = new ShopViewHolder(this,
                LayoutInflater.from(context).inflate(R.layout.item_product_colorful_card, parent, false));

        scrollViews.add(viewHolder.scrollView);

        if (scrollOffset > 0) {
            // The runnable is posted so it runs after the new card's scroll view is laid out. It
            // is posted only when scrollOffset is above zero.
            viewHolder.scrollView.post(new ShopLayoutRunnable(this, viewHolder));
        }

        return viewHolder;
    }

    /**
     * 绑定列表项
     *
     * @param viewHolder 列表项
     * @param position   列表位置
     */
    public void bindShopViewHolder(final ShopViewHolder viewHolder, final int position) {
        final Product product = products.get(position);
        ImageUtils.loadImage(context, viewHolder.thumbView, product.getImageUrl()); // 商品图片
        viewHolder.nameView.setText(product.getName()); // 商品名称
        viewHolder.brandView.setText(product.getBrand()); // 商品品牌
        viewHolder.descView.setText(product.getDescription()); // 商品描述
        double totalScore = product.getScore(); // 商品评分
        // Scores up to 3 are gray, above 3 up to 7 are yellow, and above 7 are red; for example,
        // 7.5 shows red and 3.0 shows gray.
        int averageColorId = totalScore <= 3 ? R.color.font_gray : (totalScore <= 7 ? R.color.font_yellow
                : R.color.danger_red); // 评分颜色
        viewHolder.ratingView.setText(StringUtils.formatDecimal("" + totalScore, 1));
        viewHolder.ratingView.setTextColor(context.getResources().getColor(averageColorId));
        // 商品徽章图
        if (product.getFirstBadge() == 0) {
            // A zero value shows the hollow badge. Otherwise the first badge uses the plain
            // selected image, while the second and third use the orange one.
            viewHolder.badgeView1.setImageResource(R.mipmap.product_cart_badge_hollow);
        } else {
            viewHolder.badgeView1.setImageResource(R.mipmap.product_cart_badge_selected);
        }
        if (product.getSecondBadge() == 0) {
            viewHolder.badgeView2.setImageResource(R.mipmap.product_cart_badge_hollow);
        } else {
            viewHolder.badgeView2.setImageResource(R.mipmap.product_cart_badge_selected_orange);
        }
        if (product.getThirdBadge() == 0) {
            viewHolder.badgeView3.setImageResource(R.mipmap.product_cart_badge_hollow);
        } else {
            viewHolder.badgeView3.setImageResource(R.mipmap.product_cart_badge_selected_orange);
        }
        List<Ingredient> ingredients = new ArrayList<Ingredient>();
        if (product.getIngredients() != null) {
            // The product's list is copied, so the filler entries below stay out of it.
            ingredients.addAll(product.getIngredients());
        }

        // 确保所有列表等长，不足的用空数据填充
        int delta = maxReviewCount - ingredients.size();
        // With a maximum of 5 and 2 real ingredients, 3 entries with empty names are appended,
        // giving 5 rows.
        for (int index = 0; index < delta; index++) {
            Ingredient ingredient = new Ingredient();
            ingredient.setName("");
            ingredients.add(ingredient);
        }
        // A new ReviewAdapter and new listeners are created on every bind, replacing those from
        // the card's previous product.
        ReviewAdapter reviewAdapter = new ReviewAdapter(this, ingredients);
        viewHolder.reviewList.setAdapter(reviewAdapter);

        viewHolder.detailButton.setOnClickListener(new ShopDetailClickListener(this, viewHolder));
        viewHolder.scrollView.setScrollViewListener(new ShopScrollListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        // Returns 0 until products has been set.
        return products == null ? 0 : products.size();
    }
}
