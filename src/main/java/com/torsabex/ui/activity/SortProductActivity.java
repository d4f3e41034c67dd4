/*
 * Lets the user reorder the category titles passed in "title_list" by dragging rows in a
 * DragSortListView. The activity also receives the product list from "productDataList". A single
 * DragSortController is both the list's float view manager and its touch listener, and
 * DragDropListener handles each drop. The footer and the add button lead to an add-category
 * dialog, and saving runs on a background thread with the progress dialog shown.
 */
package com.torsabex.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Product;
import com.torsabex.ui.adapter.CategoryAdapter;
import com.torsabex.widgets.ConfirmsEditDialog;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class SortProductActivity extends BaseActivity {
    private TextView backButton;
    private TextView titleText;
    private TextView addButton;
    private DragSortListView listView;

    List<String> titleList;
    ArrayList<Product> productList;
    public CategoryAdapter adapter;

    private DragSortController dragController;

    /**
     * These public settings are read by createDragController when initList runs, so changing them
     * later does not affect the controller already built.
     */
    public boolean dragEnabled = true;
    public int dragStartMode = DragSortController.ON_DRAG;
    /**
     * Created during field initialization and handed this activity. It is attached to the list in
     * initList.
     */
    private DragSortListView.DropListener dropListener = new DragDropListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_product);
        // Both extras are cast without a check, so the caller must put a List of String and an
        // ArrayList of Product under these keys.
        titleList = (List<String>) getIntent().getSerializableExtra("title_list");
        productList = (ArrayList<Product>) getIntent().getSerializableExtra("productDataList");
        initViews();
        initList();
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.backText);
        titleText = (TextView) findViewById(R.id.titleText);
        addButton = (TextView) findViewById(R.id.addButton);
        listView = (DragSortListView) findViewById(R.id.listView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_add_category, null);
        // The footer is added here, before initList sets the adapter. Older ListView versions only
        // accept footers added before setAdapter.
        listView.addFooterView(footerView);

        footerView.setOnClickListener(new AddCategoryFooterListener(this));

        backButton.setOnClickListener(new SortBackClickListener(this));
        addButton.setOnClickListener(new SortAddClickListener(this));
    }

    private void initList() {
        adapter = new CategoryAdapter(this, titleList);
        listView.setAdapter(adapter);
        listView.setDropListener(dropListener);
        dragController = createDragController(listView);
        // The same controller instance is both the float view manager and the touch listener, so
        // drags started by touch go to the view it manages.
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
        listView.setDragEnabled(dragEnabled);
        adapter.setCategoryChangeListener(new CategoryChangeListener(this));
    }

    /**
     * Builds the DragSortController used as float view manager and touch listener of the list.
     */
    public DragSortController createDragController(DragSortListView dslv) {
        DragSortController dragController = new DragSortController(dslv);
        // A drag only starts from the row's child view with id sortView.
        dragController.setDragHandleId(R.id.sortView);
        // Rows can be reordered but never removed by swiping.
        dragController.setRemoveEnabled(false);
        dragController.setSortEnabled(true);
        dragController.setDragInitMode(dragStartMode);
        return dragController;
    }

    final void saveCategories() {
        // The progress dialog is shown on the UI thread before the save work starts on a new
        // thread.
        progressDialog.show();
        new Thread(new SaveCategoriesRunnable(this)).start();
    }

    final void showAddCategoryDialog() {
        ConfirmsEditDialog.Builder builder = new ConfirmsEditDialog.Builder(this);
        builder.setMessage("添加分类");
        builder.setNegativeButton("取消", new CancelAddCategoryListener(this));
        // The confirm listener gets the builder so it can read the entered name when tapped.
        builder.setPositiveButton("添加", new ConfirmAddCategoryListener(this, builder));

        // create() runs before setHint and getEditText. The show listener is given the dialog's
        // input field.
        ConfirmsEditDialog dialog = builder.create();
        builder.setHint("请输入分类名称");
        final EditText nameInput = builder.getEditText();
        dialog.setOnShowListener(new AddCategoryShowListener(this, nameInput));
        dialog.show();
    }
}
