/*
 * Shows one product's details and splits its ingredient list into up to seven category pages in a
 * ViewPager inside a scroll view. onCreate reads the product from the intent, binds views and
 * requests the details. buildCategoryTabs then needs the ingredients field filled. It builds a
 * SparseArray of the non-empty categories, inflates one fully expanded list page per category and
 * wires the tab labels to page positions. Each page's height is recorded in pageHeights through
 * measureListHeight, so the pager can be given an explicit height. The compare cart held in the
 * application object decides the compare button and badge state, which is refreshed on click and
 * on every resume.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.api.ProductApi;
import com.torsabex.model.Ingredient;
import com.torsabex.model.Product;
import com.torsabex.ui.adapter.IngredientAdapter;
import com.torsabex.ui.adapter.PageAdapter;
import com.torsabex.util.DisplayUtils;
import com.torsabex.widgets.CircleView;
import com.torsabex.widgets.MyProgressDialog;
import com.torsabex.widgets.MyScrollView;
import com.torsabex.widgets.PagingListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Product details activity.
 *
 */
public class ProductDtlActivity extends BaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    MyScrollView scrollView;
    MyProgressDialog loadingDialog;
    private List<View> pageViews;
    /**
     * One seventh of the display width in pixels, set by adjustIndicatorWidth and used as the tab
     * indicator width.
     */
    int tabWidth;
    private PageAdapter pagerAdapter;
    Product product;
    List<Ingredient> ingredients;
    /**
     * Keyed by category index 0 to 6, in the order all, pregnancy, whitening, light sensitive,
     * anti aging, high risk, moisture. Only categories with at least one ingredient are stored, so
     * the keys can have gaps while page positions do not.
     */
    SparseArray<List<Ingredient>> categoryLists;

    private List<PagingListView> listViews;

    private RelativeLayout backLayout;
    private ImageView headerImage;
    private TextView titleView;
    private TextView subtitleView;

    private RelativeLayout compareLayout;
    private CircleView compareCountView;

    SimpleDraweeView productImage;
    TextView brandView;
    TextView nameView;
    TextView priceView;
    private TextView compareButton;
    TextView capacityView;
    TextView countView;

    LinearLayout categoryContainer;
    private TextView allIngredientsTab;
    private TextView pregnancyTab;
    private TextView whiteningTab;
    private TextView lightSensitiveTab;
    private TextView antiAgingTab;
    private TextView highRiskTab;
    private TextView moistureTab;
    ImageView tabIndicator;

    /**
     * A page position, not a category key; it indexes pageHeights when the pager height is set.
     */
    int selectedPage = 0;
    /**
     * 0 means not yet measured; onWindowFocusChanged fills it once.
     */
    int headerHeight = 0;
    /**
     * One entry per page, in page order, appended by measureListHeight.
     */
    List<Integer> pageHeights = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_details);
        loadingDialog = new MyProgressDialog(this, R.style.CustomDialog);
        // product is null if the starting intent lacks the "productCosmetics" extra, and
        // loadProduct then throws a NullPointerException on getProductId.
        product = (Product) getIntent().getSerializableExtra("productCosmetics");

        // bindViews must run after setContentView, since findViewById only searches the content
        // view, and before any code that reads the view fields.
        bindViews();
        loadProduct();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart lives in the application object rather than in this activity, so it is read
        // again on each resume to reflect changes made while this screen was not in front.
        refreshCompareState();
    }

    private void loadProduct() {
        // The dialog is shown before the request is sent; onCreate creates loadingDialog first so
        // it exists here.
        loadingDialog.show();
        ProductApi.getProductDetail(product.getProductId(),
                new ProductLoadCallback(this));
    }

    private void bindViews() {
        backLayout = findViewById(R.id.header_left_container);
        headerImage = findViewById(R.id.header_left_button);
        titleView = findViewById(R.id.header_title);
        subtitleView = findViewById(R.id.header_right_text);
        compareLayout = findViewById(R.id.compare_count_layout);
        compareCountView = findViewById(R.id.compare_count);
        compareCountView.setBackgroundColor(getResources().
                getColor(R.color.view_background));
        scrollView = findViewById(R.id.scroll_view);
        productImage = findViewById(R.id.product_image);
        brandView = findViewById(R.id.product_brand);
        nameView = findViewById(R.id.product_name);
        priceView = findViewById(R.id.product_price);
        compareButton = findViewById(R.id.product_compare);
        capacityView = findViewById(R.id.product_capacity);
        countView = findViewById(R.id.product_ingredient_count);
        categoryContainer = findViewById(R.id.ingredient_category_container);
        allIngredientsTab = findViewById(R.id.all_ingredients_tab);
        pregnancyTab = findViewById(R.id.pregnancy_tab);
        whiteningTab = findViewById(R.id.whitening_tab);
        lightSensitiveTab = findViewById(R.id.light_sensitive_tab);
        antiAgingTab = findViewById(R.id.anti_aging_tab);
        highRiskTab = findViewById(R.id.high_risk_tab);
        moistureTab = findViewById(R.id.moisture_tab);
        tabIndicator = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.ingredient_container);

        // Runs after tabIndicator is found, because adjustIndicatorWidth reads and replaces its
        // layout params.
        adjustIndicatorWidth();

        backLayout.setOnClickListener(this);
        compareButton.setOnClickListener(this);
        findViewById(R.id.header_right_button).setOnClickListener(this);
        scrollView.setOnScrollListener(new DetailScrollListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // get header view height
        super.onWindowFocusChanged(hasFocus);
        // Views only have a height after layout, which has happened by the time the window gains
        // focus. Because the value is taken only while headerHeight is 0, a 0 reading is retried
        // on the next focus gain and a real height is kept.
        if (hasFocus && headerHeight == 0)
            headerHeight = categoryContainer.getHeight();
    }

    final void buildCategoryTabs() {
        List<Ingredient> items;
        categoryLists = new SparseArray();
        // Category i collects the ingredients whose matching flag is set, so one ingredient can
        // appear in several categories.
        for (int i = 0; i < 7; i++) {
            items = new ArrayList();
            switch (i) {
                case 0:
                    // Category 0 uses the ingredients list itself rather than a copy, so the all
                    // page shows that same list object.
                    items = ingredients;
                    if (items.size() > 0)
                        allIngredientsTab.setText("全部\n成分\n" + items.size());
                    else {
                        // An empty category still shows its label with a count of 0, but it is
                        // dimmed to white_transparent. It is left out of categoryLists, so it gets
                        // no page and no click listener.
                        allIngredientsTab.setText("全部\n成分\n" + 0);
                        allIngredientsTab.setTextColor(getResources().
                                getColor(R.color.white_transparent));
                    }
                    break;
                case 1:
                    for (int j = 0; j < ingredients.size(); j++) {
                        if (ingredients.get(j).isPregnancy())
                            items.add(ingredients.get(j));
                    }
                    if (items.size() > 0)
                        pregnancyTab.setText("孕妇\n禁用\n" + items.size());
                    else {
                        pregnancyTab.setText("孕妇\n禁用\n" + 0);
                        pregnancyTab.setTextColor(getResources().
                                getColor(R.color.white_transparent));
                    }
                    break;
                case 2:
                    for (int j = 0; j < ingredients.size(); j++) {
                        if (ingredients.get(j).isWhitening())
                            items.add(ingredients.get(j));
                    }
                    if (items.size() > 0)
                        whiteningTab.setText("美白\n成分\n" + items.size());
                    else {
                        whiteningTab.setText("美白\n成分\n" + 0);
                        whiteningTab.setTextColor(getResources().
                                getColor(R.color.white_transparent));
                    }
                    break;
                case 3:
                    for (int j = 0; j < ingredients.size(); j++) {
                        if (ingredients.get(j).isLightSensitive())
                            items.add(ingredients.get(j));
                    }
                    if (items.size() > 0)
                        lightSensitiveTab.setText("感光\n成分\n" + items.size());
                    else {
                        lightSensitiveTab.setText("感光\n成分\n" + 0);
                        lightSensitiveTab.setTextColor(getResources().
                                getColor(R.color.white_transparent));
                    }
                    break;
                case 4:
                    for (int j = 0; j < ingredients.size(); j++) {
                        if (ingredients.get(j).isAntiAging())
                            items.add(ingredients.get(j));
                    }
                    if (items.size() > 0)
                        antiAgingTab.setText("抗老\n成分\n" + items.size());
                    else {
                        antiAgingTab.setText("抗老\n成分\n" + 0);
                        antiAgingTab.setTextColor(getResources().
                                getColor(R.color.white_transparent));
                    }
                    break;
                case 5:
                    for (int j = 0; j < ingredients.size(); j++) {
                        if (ingredients.get(j).isHighRisk())
                            items.add(ingredients.get(j));
                    }
                    if (items.size() > 0)
                        highRiskTab.setText("高危\n成分\n" + items.size());
                    else {
                        highRiskTab.setText("高危\n成分\n" + 0);
                        highRiskTab.setTextColor(getResources().
                                getColor(R.color.white_transparent));
                    }
                    break;
                case 6:
                    for (int j = 0; j < ingredients.size(); j++) {
                        if (ingredients.get(j).isMoisturizing())
                            items.add(ingredients.get(j));
                    }
                    if (items.size() > 0)
                        moistureTab.setText("保湿\n成分\n" + items.size());
                    else {
                        moistureTab.setText("保湿\n成分\n" + 0);
                        moistureTab.setTextColor(getResources().
                                getColor(R.color.white_transparent));
                    }
                    break;
            }
            // Only non-empty categories become pages. An empty ingredient list leaves
            // categoryLists empty, so the pager gets no pages and pageHeights gains no entries
            // here.
            if (items.size() > 0)
                categoryLists.put(i, items);
        }

        pageViews = new ArrayList();
        listViews = new ArrayList();
        // SparseArray keeps its keys in ascending order, so valueAt(i) walks categories 0 to 6
        // while skipping empty ones, and page i shows the i-th non-empty category.
        for (int i = 0; i < categoryLists.size(); i++) {
            View page = getLayoutInflater().
                    inflate(R.layout.ingredient_category_container, null);
            PagingListView lv = page.findViewById(R.id.page_listview);
            IngredientAdapter adapter = new IngredientAdapter(this, R.layout.list_item_ingredient);
            lv.setAdapter(adapter);
            adapter.setItems(categoryLists.valueAt(i));
            // Called after setAdapter and setItems because measureListHeight reads the adapter
            // back from the list. The height it appends lines up with this page's position only
            // while every call adds exactly one entry.
            measureListHeight(lv);

            pageViews.add(page);
            listViews.add(lv);
        }
        pagerAdapter = new PageAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // At most seven pages exist, so a limit of seven keeps every page attached instead of
        // recreating pages on swipe.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setOnPageChangeListener(new PagePageChangeListener(this));

        // The pager gets the recorded height of the selected page as an explicit height; the guard
        // skips this when no page was built.
        if (pageHeights.size() > 0) {
            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            lp.height = pageHeights.get(selectedPage);
            viewPager.setLayoutParams(lp);
        }

        categoryContainer.setVisibility(View.VISIBLE);
        // Listeners receive the page position i, not the category key. Example: if only all,
        // whitening and moisture have ingredients, the keys are 0, 2 and 6, and the moisture tab
        // opens page 2.
        for (int i = 0; i < categoryLists.size(); i++) {
            switch (categoryLists.keyAt(i)) {
                case 0:
                    allIngredientsTab.setOnClickListener(new CategoryClickListener(this, i));
                    break;
                case 1:
                    pregnancyTab.setOnClickListener(new CategoryClickListener(this, i));
                    break;
                case 2:
                    whiteningTab.setOnClickListener(new CategoryClickListener(this, i));
                    break;
                case 3:
                    lightSensitiveTab.setOnClickListener(new CategoryClickListener(this, i));
                    break;
                case 4:
                    antiAgingTab.setOnClickListener(new CategoryClickListener(this, i));
                    break;
                case 5:
                    highRiskTab.setOnClickListener(new CategoryClickListener(this, i));
                    break;
                case 6:
                    moistureTab.setOnClickListener(new CategoryClickListener(this, i));
            }
        }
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
                // A linear scan by product id keeps the cart free of duplicates, so a second tap
                // on an already added product does nothing.
                for (Product item : MyApplication.getInstance().getCartItems()) {
                    if (item.getProductId().equals(product.getProductId())) {
                        isAdded = true;
                        break;
                    }
                }
                if (!isAdded) {
                    // The product is flagged as favorite before it goes into the shared cart, and
                    // the badge and button are refreshed right after.
                    product.setFavorite(true);
                    MyApplication.getInstance().addCartItem(product);
                    refreshCompareState();
                }
                break;
        }
    }

    private void onPageSelected(int position) {
    }

    private void adjustIndicatorWidth() {
        ViewGroup.LayoutParams lp = tabIndicator.getLayoutParams();
        // Integer division of the display width by the seven tabs; for example, 1080 px gives 154
        // px, leaving 2 px uncovered at the right edge.
        tabWidth = getWindowManager().getDefaultDisplay().getWidth() / 7;
        lp.width = tabWidth;
        tabIndicator.setLayoutParams(lp);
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
        // The badge is visible only when this product is in the cart. Otherwise GONE removes it
        // from layout, and the button returns to its add label in button_blue.
        if (isAdded) {
            compareLayout.setVisibility(View.VISIBLE);
            compareCountView.setText(String.valueOf(count));
            compareButton.setText("已添加");
            compareButton.setTextColor(getResources().
                    getColor(R.color.white));
        } else {
            compareLayout.setVisibility(View.GONE);
            compareButton.setText("添加对比");
            compareButton.setTextColor(getResources().
                    getColor(R.color.button_blue));
        }
    }

    /**
     * Makes a list as tall as all its rows, so it does not scroll inside the outer scroll view,
     * and appends that height plus 60dp to pageHeights. A null adapter returns before anything is
     * added, so the indexes in pageHeights then stop matching the pages.
     */
    public void measureListHeight(ListView listView) {
        // get adapter
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        // get adapter record count
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, listView);
            // A MeasureSpec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height rather than one limited by the list.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Dividers sit only between rows, so count minus one of them are added. Example: three
        // rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304 px. Lists built by
        // buildCategoryTabs always have at least one row.
        lp.height = totalHeight + (listView.getDividerHeight()
                * (adapter.getCount() - 1));
        listView.setLayoutParams(lp);

        // The stored page height is the list height plus 60dp, converted to pixels for the current
        // screen density.
        pageHeights.add(lp.height + DisplayUtils.dip2px(this, 60.0F));
    }

}
