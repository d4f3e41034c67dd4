/*
 * Shows a product's details as one ListView. Its header holds the product card, six category
 * counts beside six tabs with sort click handlers, and a compare action, and its footer holds a
 * reset button and a grid. onCreate reads the product from the intent, builds the header and
 * footer, then starts two separate requests, one for details and one for the ingredient list. Once
 * ingredients and ingredientAdapter are set, updateCategoryCounts fills the counts. sortBy
 * switches between the original order and one of six comparator orders, leaving ingredients itself
 * unsorted. The compare badge and button follow whether the product is in the application-wide
 * cart.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.api.ProductApi;
import com.torsabex.model.Ingredient;
import com.torsabex.model.Product;
import com.torsabex.ui.adapter.IngredientAdapter;
import com.torsabex.util.DisplayUtils;
import com.torsabex.widgets.CircleView;
import com.torsabex.widgets.MyGridView;
import com.torsabex.widgets.WordWrapView;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Product details activity.
 */
public class ProductDtlNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "productCosmetics" extra; a missing extra leaves it null, and initViews then
     * throws on isFavorite.
     */
    Product product;
    /**
     * Kept in its original order; sortBy sorts only copies, so this order can always be restored.
     */
    List<Ingredient> ingredients;
    List<Ingredient> ingredientList;

    IngredientAdapter ingredientAdapter;
    BaseListAdapter<Product> gridAdapter;

    List<Product> products;

    LinearLayout footerLayout;

    // header
    private ImageView backButton;
    TextView titleView;
    private CircleView compareCountView;
    private View compareBadge;
    ListView mainList;
    SimpleDraweeView productImage;
    private View favoriteMark;
    TextView compareButton;
    private TextView unscrambleButton;
    TextView brandView;
    WordWrapView tagsView;
    TextView addCompareButton;
    TextView priceView;
    private TextView allCountTitle;
    TextView countView0;
    TextView countView1;
    TextView countView2;
    TextView countView3;
    TextView countView4;
    TextView countView5;
    private TextView sortLabel0;
    private TextView sortLabel1;
    private TextView sortLabel2;
    private TextView sortLabel3;
    private TextView sortLabel4;
    private TextView sortLabel5;

    // footer
    MyGridView footerGrid;
    LinearLayout resetButton;

    /**
     * -1 means unsorted. 0 to 5 name the active tab in the order pregnancy, anti aging, whitening,
     * high risk, light sensitive, moisturizing, which matches countView0 to countView5 and
     * sortLabel0 to sortLabel5.
     */
    int sortIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_new);
        product = (Product) getIntent().getSerializableExtra("productCosmetics");

        initViews();
        loadDetails();
        // Both requests are started back to back without waiting, and nothing here orders their
        // callbacks.
        loadIngredients();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCompareState();
    }

    private void initViews() {
        backButton = findViewById(R.id.header_left_container);
        compareCountView = findViewById(R.id.compare_count);
        compareCountView.setBackgroundColor(getResources().
                getColor(R.color.view_background));
        compareBadge = findViewById(R.id.compare_count_layout);

        mainList = findViewById(R.id.page_listview);

        // setup header view
        LayoutInflater li = LayoutInflater.from(this);
        // Inflated with no parent because addHeaderView attaches it to the list. Its child views
        // are looked up on headerView, since they are not part of the activity's content layout at
        // this point.
        View headerView = li.inflate(R.layout.product_details_header, null);
        productImage = headerView.findViewById(R.id.product_image);
        favoriteMark = headerView.findViewById(R.id.favorite_mark);
        compareButton = headerView.findViewById(R.id.product_compare);
        unscrambleButton = headerView.findViewById(R.id.ingredient_help);
        brandView = headerView.findViewById(R.id.product_brand);
        tagsView = headerView.findViewById(R.id.product_tags);
        addCompareButton = headerView.findViewById(R.id.product_capacity);
        priceView = headerView.findViewById(R.id.product_ingredient_count);
        allCountTitle = headerView.findViewById(R.id.all_ingredients_count);
        countView0 = headerView.findViewById(R.id.pregnancy_tab);
        countView1 = headerView.findViewById(R.id.anti_aging_tab);
        countView2 = headerView.findViewById(R.id.whitening_tab);
        countView3 = headerView.findViewById(R.id.high_risk_tab);
        countView4 = headerView.findViewById(R.id.light_sensitive_tab);
        countView5 = headerView.findViewById(R.id.moisture_tab);
        sortLabel0 = headerView.findViewById(R.id.pregnancy_tab_sort);
        sortLabel1 = headerView.findViewById(R.id.anti_aging_tab_sort);
        sortLabel2 = headerView.findViewById(R.id.whitening_tab_sort);
        sortLabel3 = headerView.findViewById(R.id.high_risk_tab_sort);
        sortLabel4 = headerView.findViewById(R.id.light_sensitive_tab_sort);
        sortLabel5 = headerView.findViewById(R.id.moisture_tab_sort);
        titleView = headerView.findViewById(R.id.product_price);

        headerView.findViewById(R.id.tab0).
                setOnClickListener(new SortHeaderClickListener(this));
        headerView.findViewById(R.id.tab1).
                setOnClickListener(new SortHeaderClickListener(this));
        headerView.findViewById(R.id.tab2).
                setOnClickListener(new SortHeaderClickListener(this));
        headerView.findViewById(R.id.tab3).
                setOnClickListener(new SortHeaderClickListener(this));
        headerView.findViewById(R.id.tab4).
                setOnClickListener(new SortHeaderClickListener(this));
        headerView.findViewById(R.id.tab5).
                setOnClickListener(new SortHeaderClickListener(this));
        addCompareButton.setOnClickListener(new CompareClickListener(this));
        // end setup header view

        if (product.isFavorite())
            favoriteMark.setVisibility(View.VISIBLE);
        else
            favoriteMark.setVisibility(View.GONE);
        mainList.addHeaderView(headerView);

        // setup footer view
        View footerView = li.inflate(R.layout.product_details_footer, null);
        footerLayout = footerView.findViewById(R.id.footer_layout);
        // The footer content starts hidden, so below the rows only an empty footer remains until
        // it is made visible.
        footerLayout.setVisibility(View.GONE);
        resetButton = footerView.findViewById(R.id.reset_button);
        footerGrid = footerView.findViewById(R.id.ingredient_grid);
        mainList.addFooterView(footerView);
        // end setup footer view

        backButton.setOnClickListener(this);
        // header_right_button belongs to the activity layout, so it is found on the activity,
        // unlike the buttons inside headerView.
        findViewById(R.id.header_right_button).setOnClickListener(this);
        compareButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        unscrambleButton.setOnClickListener(this);
        gridAdapter = new ProductGridAdapter(this, this, R.layout.list_item_footer);
        footerGrid.setOnItemClickListener(new GridItemClickListener(this));
    }

    private void loadDetails() {
        progressDialog.show();
        ProductApi.getProductDetail(product.getProductId(),
                new ProductDetailCallback(this));
    }

    /**
     * Requires ingredients and ingredientAdapter to be set; both are dereferenced, and a null in
     * either throws a NullPointerException.
     */
    final void sortBy(int index) {
        // The previously active tab, if any, is painted back to button_blue first, so at most one
        // tab is white at a time.
        if (sortIndex != -1) {
            switch (sortIndex) {
                case 0:
                    sortLabel0.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    countView0.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    break;
                case 1:
                    sortLabel1.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    countView1.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    break;
                case 2:
                    sortLabel2.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    countView2.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    break;
                case 3:
                    sortLabel3.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    countView3.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    break;
                case 4:
                    sortLabel4.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    countView4.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    break;
                case 5:
                    sortLabel5.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    countView5.setTextColor(getResources().
                            getColor(R.color.button_blue));
                    break;
            }
        }

        // Selecting the active tab again clears sorting: sortIndex goes to -1 and the adapter gets
        // the untouched ingredients list. Example: with sortIndex 2, sortBy(2) repaints tab 2 blue
        // and restores the original order, while sortBy(4) repaints tab 2 blue and tab 4 white and
        // shows the order for tab 4.
        if (sortIndex == index) {
            // set original
            sortIndex = -1;
            ingredientAdapter.setSortIndex(sortIndex);
            ingredientAdapter.setItems(ingredients);
        } else {
            sortIndex = index;
            // sort list
            List<Ingredient> list = new ArrayList<>();
            list.addAll(ingredients);
            // An index outside 0 to 5 matches no case, which leaves the copy unsorted and no tab
            // white, while sortIndex still records that index.
            switch (index) {
                case 0:
                    Collections.sort(list, new PregnancyComparator(this));
                    sortLabel0.setTextColor(getResources().
                            getColor(R.color.white));
                    countView0.setTextColor(getResources().
                            getColor(R.color.white));
                    break;
                case 1:
                    Collections.sort(list, new AntiAgingComparator(this));
                    sortLabel1.setTextColor(getResources().
                            getColor(R.color.white));
                    countView1.setTextColor(getResources().
                            getColor(R.color.white));
                    break;
                case 2:
                    Collections.sort(list, new WhiteningComparator(this));
                    sortLabel2.setTextColor(getResources().
                            getColor(R.color.white));
                    countView2.setTextColor(getResources().
                            getColor(R.color.white));
                    break;
                case 3:
                    Collections.sort(list, new HighRiskComparator(this));
                    sortLabel3.setTextColor(getResources().
                            getColor(R.color.white));
                    countView3.setTextColor(getResources().
                            getColor(R.color.white));
                    break;
                case 4:
                    Collections.sort(list, new LightSensitiveComparator(this));
                    sortLabel4.setTextColor(getResources().
                            getColor(R.color.white));
                    countView4.setTextColor(getResources().
                            getColor(R.color.white));
                    break;
                case 5:
                    Collections.sort(list, new MoisturizingComparator(this));
                    sortLabel5.setTextColor(getResources().
                            getColor(R.color.white));
                    countView5.setTextColor(getResources().
                            getColor(R.color.white));
                    break;
            }
            // The adapter receives the index as well as the sorted items, and the reset button is
            // shown whenever a sort is active.
            ingredientAdapter.setSortIndex(index);
            ingredientAdapter.setItems(list);
            resetButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadIngredients() {
        ProductApi.getIngredients(product.getProductId(),
                new IngredientListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_container:
                finish();
                break;
            case R.id.header_right_button:
                // open product database activity
                Intent intent = new Intent(context, ProductDbActivity.class);
                startActivity(intent);
                break;
            case R.id.product_compare:
                // add this product to compare pool
                boolean isAdded = false;
                // The product is flagged favorite and added only if no cart item has the same id,
                // so repeated taps never add duplicates.
                for (Product item : MyApplication.getInstance().getCartItems()) {
                    if (item.getProductId().equals(product.getProductId())) {
                        isAdded = true;
                        break;
                    }
                }
                if (!isAdded) {
                    product.setFavorite(true);
                    MyApplication.getInstance().addCartItem(product);
                    refreshCompareState();
                }
                break;
            case R.id.ingredient_help:
                // open search unscramble activity for this product
                Intent unscrambleIntent = new Intent(context,
                        SearchUnscrambleActivity.class);
                // The product is passed on under the same "productCosmetics" key that this
                // activity reads in onCreate.
                unscrambleIntent.putExtra("productCosmetics", product);
                startActivity(unscrambleIntent);
                break;
            case R.id.reset_button:
                // restore the unsorted list, as tapping the active tab again does
                sortBy(sortIndex);
                resetButton.setVisibility(View.GONE);
                break;
        }
    }

    final void updateCategoryCounts() {
        String title;
        // update count
        for (int i = 0; i < 7; i++) {
            // Index 0 writes the all-ingredients title, and 1 to 6 each count one flag into
            // countView0 to countView5, so an ingredient with several flags is counted in each.
            // These lists are built only to be counted.
            List<Ingredient> items = new ArrayList<>();
            switch (i) {
                case 0:
                    title = "全部成分（" + ingredients.size() + "）";
                    SpannableStringBuilder ssb = new SpannableStringBuilder(title);
                    // The title is five label characters, then the count, then a closing bracket,
                    // so a span from 5 to length - 1 covers exactly the count digits. Example: 23
                    // ingredients give a title of length 8 and a 12sp span over positions 5 and 6.
                    ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(context, 12.0F)),
                            5, title.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    allCountTitle.setText(ssb);
                    break;
                case 1:
                    for (Ingredient ingredient : ingredients) {
                        if (ingredient.isPregnancy())
                            items.add(ingredient);
                    }
                    countView0.setText(String.valueOf(items.size()));
                    break;
                case 2:
                    for (Ingredient ingredient : ingredients) {
                        if (ingredient.isAntiAging())
                            items.add(ingredient);
                    }
                    countView1.setText(String.valueOf(items.size()));
                    break;
                case 3:
                    for (Ingredient ingredient : ingredients) {
                        if (ingredient.isWhitening())
                            items.add(ingredient);
                    }
                    countView2.setText(String.valueOf(items.size()));
                    break;
                case 4:
                    for (Ingredient ingredient : ingredients) {
                        if (ingredient.isHighRisk())
                            items.add(ingredient);
                    }
                    countView3.setText(String.valueOf(items.size()));
                    break;
                case 5:
                    for (Ingredient ingredient : ingredients) {
                        if (ingredient.isLightSensitive())
                            items.add(ingredient);
                    }
                    countView4.setText(String.valueOf(items.size()));
                    break;
                case 6:
                    for (Ingredient ingredient : ingredients) {
                        if (ingredient.isMoisturizing())
                            items.add(ingredient);
                    }
                    countView5.setText(String.valueOf(items.size()));
                    break;
            }
        }
    }

    private void refreshCompareState() {
        // refresh compare status
        int count = MyApplication.getInstance().getCartItems().size();
        Iterator<Product> iter = MyApplication.getInstance()
                .getCartItems().iterator();
        boolean isAdded = false;
        while (iter.hasNext()) {
            if (iter.next().getProductId().equals(product.getProductId())) {
                isAdded = true;
                break;
            }
        }
        if (isAdded) {
            compareBadge.setVisibility(View.VISIBLE);
            compareCountView.setText(String.valueOf(count));
            // INVISIBLE hides the compare button but keeps its space in the header, while the
            // badge uses GONE and takes no space when hidden.
            compareButton.setVisibility(View.INVISIBLE);
        } else {
            compareBadge.setVisibility(View.GONE);
            compareButton.setVisibility(View.VISIBLE);
        }
    }

}
