/*
 * Shows a list of batch brands fetched from the server for the user to pick from. onCreate reads
 * the "p" extra into type. When type is 0, it also reads a "brand" extra and pages through results
 * with loadBrands. Any other type makes one keyword request with loadBrandsByKey. Response, click
 * and text listeners each receive this activity and work through its package-visible fields:
 * adapter, brands, keyword, loading and the footer. updateFooter switches the footer between
 * loading, load-more and removed.
 */
package com.torsabex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.AppConfig;
import com.torsabex.net.ApiClient;
import com.torsabex.model.AuthorInfo;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 批号查询
 * 
 */
public class SearchBatchActivity extends BaseActivity {
	EditText searchEdit;
	private TextView searchButton;
	ListView listView;
	BatchBrandAdapter adapter;
	List<AuthorInfo> brands;
	View footerView;
	private ProgressBar progressBar;
	// 每页条数
	int pageSize = 1000;
	// 是否正在请求数据
	boolean loading = false;
	int type;
	String brand;
	String keyword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_batch);
		initViews();
		// A missing "p" extra yields 0, so the brand-filtered path is the default.
		type = getIntent().getIntExtra("p", 0);
		if(type==0)
			brand = getIntent().getStringExtra("brand");
		listView.setOnItemClickListener(new BatchItemClickListener(this));
		if(type==0)
			loadBrands("", brand, true);
		else loadBrandsByKey("",true);
	}

	/**
	 * reset true starts from offset 0; otherwise paging continues after the rows already in brands,
	 * or from 0 when brands is null. Example: 40 rows held gives offsetIndex 40.
	 */
	final void loadBrands(String key, String brand, final boolean reset) {
		// Records the key of the latest request on the activity; the response handler is also
		// given the same key directly.
		keyword = key;
		RequestParams params = new RequestParams();
		params.put("searchKey", key);
		params.put("brandId", brand);
		params.put("offsetIndex", reset ? 0 : (brands != null ? brands.size() : 0));
		params.put("pageSize", pageSize);
		ApiClient.request(AppConfig.BATCH_URL + "brands", params, new BatchBrandsResponseHandler(this, key));
	}
	void loadBrandsByKey(String key,final boolean reset) {
		keyword = key;
		RequestParams params = new RequestParams();
		params.put("key", key);
		// This request sends only the key, with no offset or page size, and passes the extra
		// boolean argument to ApiClient.request.
		ApiClient.request(AppConfig.BATCH_URL + "brands", params,true, new BatchBrandsByKeyResponseHandler(this, key));
	}
	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (TextView) findViewById(R.id.search_button);
		listView = (ListView) findViewById(R.id.search_list_view);
		// The footer is inflated against listView only for its layout parameters; attachToRoot is
		// false, so it is not added to the list here, and it starts hidden.
		footerView = getLayoutInflater().inflate(R.layout.footer_view_default, listView, false);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		footerView.setVisibility(View.GONE);
		searchButton.setOnClickListener(new BatchSearchClickListener(this));
		footerView.setOnClickListener(new BatchFooterClickListener(this));
		searchEdit.addTextChangedListener(new BatchSearchTextWatcher(this));
	}

	/**
	 * Has three states: while loading, the spinner shows with "正在加载..."; when more rows exist, the
	 * spinner hides and the text reads "加载更多"; otherwise the footer is removed. The Boolean
	 * arguments are unboxed, so neither may be null.
	 */
	void updateFooter(Boolean isLoading, Boolean hasMore) {
		if (isLoading) {
			progressBar.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.footer_text)).setText("正在加载...");
		} else if (hasMore) {
			progressBar.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.footer_text)).setText("加载更多");
		} else {
			// The removal is guarded so it runs only when the list currently holds a footer.
			if (listView.getFooterViewsCount() > 0)
				listView.removeFooterView(footerView);
		}
	}
}
