/*
 * Lists the products from the application-wide productList whose shelf value falls within the
 * warning window, rebuilt on every resume, or shows an empty view when none qualify.
 */
package com.torsabex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Product;
import com.torsabex.widgets.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ProductWarn extends BaseActivity {

    private ImageView backButton;
    private ListView warnList;
    private View emptyView;

    private ArrayList<Product> warnItems;
    private BaseListAdapter<Product> warnAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        backButton = findViewById(R.id.header_left_container);
        warnList = findViewById(R.id.info_list);
        emptyView = findViewById(R.id.empty_view);

        backButton.setOnClickListener(
                new WarnBackClickListener(this));
        warnAdapter = new ProductWarnAdapter(
                this, this, R.layout.list_item_warn);
        // The adapter is attached once here; onResume only replaces its data.
        warnList.setAdapter(warnAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        warnItems = new ArrayList();
        if (MyApplication.getInstance().productList != null) {
            for (int i = 0; i < MyApplication.getInstance().productList.size(); i++) {
                // A product qualifies when getItem() is not -1 and getShelf() is between 1 and
                // surplusTime parsed as an int. With surplusTime "30", shelf 12 qualifies while 0
                // and 31 do not. parseInt throws NumberFormatException on non-numeric text, but it
                // runs only for items that pass the first two checks.
                if (MyApplication.getInstance().productList.get(i).getItem() != -1 &&
                        MyApplication.getInstance().productList.get(i).getShelf() > 0 &&
                        MyApplication.getInstance().productList.get(i).getShelf() <= Integer.parseInt(MyApplication.getInstance().surplusTime)) {
                    warnItems.add(MyApplication.getInstance().productList.get(i));
                }
            }
            Collections.sort(warnItems, new WarnItemComparator(this));

            // When nothing qualifies, the adapter keeps its previous data, but the list is hidden
            // behind the empty view.
            if (warnItems.size() > 0) {
                warnAdapter.setData(warnItems);
                emptyView.setVisibility(View.GONE);
                warnList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                warnList.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            warnList.setVisibility(View.GONE);
        }
    }

}
