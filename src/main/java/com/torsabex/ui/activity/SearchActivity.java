/*
 * Searches products or brands and lists the results with paging, 20 per request. The "p" extra
 * selects product search within a given brand (0) or brand search (any other value), and onCreate
 * immediately runs that search with an empty keyword. searchProducts and searchBrands record the
 * keyword and choose an offset, and their callbacks receive the keyword. updateFooter shows a
 * loading state or a "load more" state, or drops the footer.
 */
package com.torsabex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Product;
import com.torsabex.net.ApiClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 搜索界面
 *
 */
public class SearchActivity extends BaseActivity {

	EditText searchInput;
	ListView listView;
	private TextView searchButton;
	
	ProductAdapter adapter;
	int brandType;
	String brand;
	
	private ProgressBar loadingBar;
	View footerView;
	List<Product> results;
	
	int pageSize = 20;
	boolean loadingMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		initViews();
		
		// For brand search, brand stays null and is never sent.
		brandType = getIntent().getIntExtra("p", 0);	// 0-产品，1-品牌
		if(brandType == 0)
			brand = getIntent().getStringExtra("brand");
		
		listView.setOnItemClickListener(new SearchItemClick(this));
		
		if(brandType == 0)
			searchProducts("", brand, true);
		else searchBrands("", true);
	}
	
	String keyword;
	
	/**
	 * 搜索产品
	 */
	final void searchProducts(String keyWord, String brand, boolean reset) {
		// keyword holds the term of the latest request, whichever search type made it.
		keyword = keyWord;
		RequestParams params = new RequestParams();
		params.put("cateType", 9);
		params.put("searchKey", keyWord);
		params.put("brandId", brand);
		// reset sends offset 0 for a fresh search. Otherwise the offset is the number of results
		// already held, for example 20 after one full page, or 0 while results is null.
		if(reset)
			params.put("offsetIndex", 0);
		else params.put("offsetIndex", results != null ? results.size() : 0);
		params.put("pageSize", pageSize);

		ApiClient.request("search/productNew", params, new SearchProductCallback(this, keyWord));
	}
	
	/**
	 * 搜索品牌
	 */
	final void searchBrands(String keyWord, boolean reset) {
		keyword = keyWord;
		RequestParams params = new RequestParams();
		params.put("searchKey", keyWord);
		if(reset)
			params.put("offsetIndex", 0);
		else params.put("offsetIndex", results != null ? results.size() : 0);
		
		params.put("pageSize", pageSize);
		ApiClient.request("search/productBrand", params, new SearchBrandCallback(this, keyWord));
	}
	
	private void initViews() {
		searchInput = (EditText) findViewById(R.id.search_input);
		searchButton = (TextView) findViewById(R.id.left_btn);
		listView = (ListView) findViewById(R.id.search_list);
		// The footer is inflated against the list for its layout params but is not attached here.
		footerView = getLayoutInflater().inflate(R.layout.load_more_item, listView,false); 
		loadingBar = (ProgressBar)footerView.findViewById(R.id.loading_bar);
		
		searchButton.setOnClickListener(new SearchClick(this));
		footerView.setOnClickListener(new SearchFooterClick(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	/**
	 * @param isLoading 正在加载
	 */
	final void updateFooter(Boolean isLoading, Boolean hasMore) {
		// isLoading is checked before hasMore. Both are unboxed, so passing null would throw a
		// NullPointerException.
		if(isLoading) {
			loadingBar.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.load_more_button)).setText("正在加载...");
		}	
		else if(hasMore) {
			loadingBar.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.load_more_button)).setText("加载更多");
		}
		else if(listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
	}
}
