/*
 * Shows one product passed in the "productCosmetics" extra: its image, name, description, tag
 * chips, the average danger index of its ingredients, and a web page for its product id. The cart
 * is a list held by MyApplication and shared with other screens. onResume and the add-to-cart
 * click both call refreshCartState, which decides from that list whether the badge or the add icon
 * is shown. onCreate must read the product before initViews and bindData, because bindData and
 * every cart check use it.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.model.Ingredient;
import com.torsabex.model.Product;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.ImageUtils;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.CircleView;
import com.torsabex.widgets.WordWrapView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Description:检索解读界面
 */
public class SearchUnscrambleActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout cartLayout;
    private CircleView cartBadgeView;
    private RelativeLayout actionLayout;
    private ImageView addToCartIcon;
    private SimpleDraweeView productImage;
    private TextView productNameText;
    private WordWrapView tagsLayout;
    private TextView productInfoText;
    private TextView dangerIndexText;
    private WebView detailWebView;

    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_unscramble);
        // Read before bindData and before the first onResume, since both of those dereference
        // product.
        product = (Product) getIntent().getSerializableExtra("productCosmetics");
        initViews();
        bindData();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backButton);
        titleText = (TextView) findViewById(R.id.titleText);
        cartLayout = (RelativeLayout) findViewById(R.id.cartLayout);
        cartBadgeView = (CircleView) findViewById(R.id.cartBadgeView);
        cartBadgeView.setBackgroundColor(getResources().getColor(R.color.cart_badge_bg));

        actionLayout = (RelativeLayout) findViewById(R.id.actionLayout);
        productImage = (SimpleDraweeView) findViewById(R.id.productImage);
        productNameText = (TextView) findViewById(R.id.productNameText);
        addToCartIcon = (ImageView) findViewById(R.id.addToCartIcon);
        tagsLayout = (WordWrapView) findViewById(R.id.tagsLayout);
        productInfoText = (TextView) findViewById(R.id.productInfoText);
        dangerIndexText = (TextView) findViewById(R.id.dangerIndexText);
        detailWebView = (WebView) findViewById(R.id.detailWebView);
        // JavaScript is turned on before bindData calls loadUrl, so the setting applies to the
        // detail page.
        detailWebView.getSettings().setJavaScriptEnabled(true);
        detailWebView.setWebViewClient(new ProductWebViewClient(this));

        backButton.setOnClickListener(this);
        addToCartIcon.setOnClickListener(this);
        // The dbView element opens ProductDbActivity, handled in onClick.
        findViewById(R.id.dbView).setOnClickListener(this);

    }

    private void bindData() {
        ImageUtils.loadImage(this, productImage, product.getImageUrl());
        productNameText.setText(product.getName());
        productInfoText.setText(product.getDescription());

        // Tags are space-separated; consecutive spaces produce empty entries, which the loop
        // skips. An empty or blank tag string splits into one empty entry and hides the layout.
        String[] tagArray = product.getTags().trim().split(" ");
        if (tagArray[0].length() > 0) {
            // Clears old chips so that running bindData again does not duplicate the tags.
            tagsLayout.removeAllViews();
            tagsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tagArray.length; i++) {
                if (tagArray[i].trim().equals("")) {
                    continue;
                }
                // Each non-blank entry gets its own inflated item_product_tag view, and
                // WordWrapView arranges the chips.
                View tagView = LayoutInflater.from(this).inflate(R.layout.item_product_tag, null);
                TextView tagText = (TextView) tagView.findViewById(R.id.tagText);
                tagText.setText(tagArray[i]);
                tagsLayout.addView(tagView);
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }

        // Both values stay 0.0 when there are no ingredients, so the division below only runs on a
        // non-empty list.
        double total = 0.0;
        double index = 0.0;
        if (!StringUtils.isEmptyList(product.getIngredients())) {
            for (Ingredient in : product.getIngredients()) {
                total += in.getDangerIndex();
            }
            // Plain mean of the danger indices. For example, values 1, 2 and 4 give 7 / 3 =
            // 2.333….
            index = total / product.getIngredients().size();
            // Rounds half-up to one decimal, so 2.333… becomes 2.3 and 2.25 becomes 2.3.
            index = BigDecimal.valueOf(index).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        // The shown text is the label followed by the rounded number, for example "危险指数：2.3", or
        // "危险指数：0.0" for a product with no ingredients.
        String dangerText = "危险指数：" + index;
        SpannableStringBuilder builder = new SpannableStringBuilder(dangerText);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.sp2px(context, 18));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_red_bg));
        // The label is five characters long, so offsets 5 to length cover only the number. For
        // "危险指数：2.3" (length 8) the span is 5..8. EXCLUSIVE_INCLUSIVE makes text appended at the
        // end take the same style.
        builder.setSpan(sizeSpan, 5, dangerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(colorSpan, 5, dangerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        dangerIndexText.setText(builder);

        // The detail page is looked up by productId, appended as the id query parameter.
        detailWebView.loadUrl("https://app.beautyshop.example:8080/beautyshop-web/ws/productNew/view?id=" + product.getProductId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume so that cart changes made on other screens show up here.
        refreshCartState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.dbView:
                startActivity(new Intent(context, ProductDbActivity.class));
                break;
            case R.id.addToCartIcon:
                // Matching is by productId equality, so a product already in the cart is not added
                // twice, and a second tap does nothing.
                List<Product> list = MyApplication.getInstance().getCartItems();
                boolean exist = false;
                for (Product p : list) {
                    if (p.getProductId().equals(product.getProductId())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    // The favorite flag is set on this activity's product object before that same
                    // object is put in the shared cart.
                    product.setFavorite(true);
                    MyApplication.getInstance().addCartItem(product);
                    // After adding, the refresh finds the product, which hides the add icon and
                    // shows the badge.
                    refreshCartState();
                }
                break;
        }
    }

    private void refreshCartState() {
        // total counts every item in the cart, not just this product, and the badge shows that
        // number.
        int total = MyApplication.getInstance().getCartItems().size();
        boolean exist = false;
        for (Product p : MyApplication.getInstance().getCartItems()) {
            if (p.getProductId().equals(product.getProductId())) {
                exist = true;
                break;
            }
        }
        if (exist) {
            cartLayout.setVisibility(View.VISIBLE);
            cartBadgeView.setText(String.valueOf(total));
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the header does
            // not shift.
            addToCartIcon.setVisibility(View.INVISIBLE);
        } else {
            // When this product is not in the cart, the whole badge layout is hidden, even if
            // other items are in the cart.
            cartLayout.setVisibility(View.GONE);
            addToCartIcon.setVisibility(View.VISIBLE);
        }
    }
}
