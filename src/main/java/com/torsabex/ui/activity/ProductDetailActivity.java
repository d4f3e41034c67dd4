/*
 * Detail screen for one product passed as a serialized "product" extra. onCreate shows its name,
 * brand and picture, then asks the server for the product's reports. ReportCallback receives this
 * activity; reports, emptyView and reportListView are package-visible, so the answer can be shown
 * from outside this class. The progress dialog is created before initViews and shown by
 * loadReports.
 */
package com.torsabex.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Comment;
import com.torsabex.bean.Product;
import com.torsabex.net.ApiClient;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.LinearLayoutForListView;
import com.torsabex.widgets.MyProgressDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductDetailActivity extends BaseActivity {

	private ImageView backView;

	private TextView editView;
	private ImageView productImage;
	private TextView nameView, brandView;
	TextView emptyView;

	private RelativeLayout headerLayout;
	LinearLayoutForListView reportListView;
	MyProgressDialog progressDialog;
	List<Comment> reports;

	private Product product;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		progressDialog = new MyProgressDialog(this,
				R.style.progressRewardDialog);
		// The "product" extra is required; every later step reads from it.
		product = (Product) getIntent().getSerializableExtra(
				"product");
		initViews();
		nameView.setText(product.getName());
		String brand = product.getBrand();
		// An empty brand name falls back to the brand alias, so the label may show the alias.
		if (StringUtils.isEmpty(brand)) {
			brand = product.getBrandAlias();
		}
		brandView.setText(brand);
		loadReports();

		// One placeholder is used for loading, a missing address and a failed download alike.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_gallery_empty)
				.showImageOnFail(R.drawable.ic_gallery_empty)
				.showImageOnLoading(R.drawable.ic_gallery_empty)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(product.getIconUrl(), productImage, displayOptions);
		scrollView.smoothScrollTo(0, 0);
	}

	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		backView = (ImageView) findViewById(R.id.back);
		editView = (TextView) findViewById(R.id.edit);
		productImage = (ImageView) findViewById(R.id.product_image);
		nameView = (TextView) findViewById(R.id.product_name);
		brandView = (TextView) findViewById(R.id.brand);
		reportListView = (LinearLayoutForListView) findViewById(R.id.list);
		emptyView = (TextView) findViewById(R.id.no_comment);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		// The adapter is attached before any reports arrive; it is given only this activity.
		reportListView.setAdapter(new ReportAdapter(this));

		headerLayout.setOnClickListener(new HeaderClickListener(this));
	}

	private void loadReports() {
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("productId", product.getId());
		// Offset 0 with a page size of 10000 asks for all reports in one page rather than paging.
		params.put("offsetIndex", 0);
		params.put("pageSize", 10000);
		ApiClient.request("activite/report/findPager", params,
				new ReportCallback(this));
	}
}
