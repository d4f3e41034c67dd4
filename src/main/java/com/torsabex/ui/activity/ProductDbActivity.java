/*
 * Loads the product records that match the names of the items in the application's cart. onCreate
 * sets up the views and then calls loadProducts once. The request is handed to a
 * CartProductsCallback that receives this activity and the names it asked for.
 */
package com.torsabex.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.model.Product;
import com.torsabex.api.ProductApi;
import com.torsabex.ui.adapter.RecyclerAdapter;
import com.torsabex.widgets.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductDbActivity extends BaseActivity {

	private ImageView backView;
	ScrollView scrollView;
	TextView titleView;
	MyProgressDialog progressDialog;
	RecyclerView productList;

	RecyclerAdapter productAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		initViews();
		loadProducts();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initViews() {
		progressDialog = new MyProgressDialog(this,
				R.style.progressRewardDialog);
		backView = (ImageView) findViewById(R.id.header);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		titleView = (TextView) findViewById(R.id.title);
		productList = (RecyclerView) findViewById(R.id.product_list);
		// Products scroll sideways, one after another, not in a vertical list.
		productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The progress dialog is shown here; CartProductsCallback gets the names that were sent. An empty
	 * cart still sends an empty name list.
	 */
	private void loadProducts() {
		progressDialog.show();
		List<String> names = new ArrayList<String>();
		List<Product> products = MyApplication.getInstance().getCartItems();
		// Names are collected in cart order, duplicates included.
		for (Product product : products) {
			names.add(product.getName());
		}
		ProductApi.findByNames(names, new CartProductsCallback(this, names));
	}
}
