/*
 * Shows the same server-fetched brand list as the batch search screen and also remembers which
 * brands the user picks. onCreate first loads the saved picks from the "commonBand" store. It
 * sorts them with CommonBrandComparator and keeps up to five in mostUsedBrands for display. It
 * then requests brands either by brand id with paging or by key. addCommonBrand bumps a brand's
 * use count or appends it, then writes the whole list back to the store. Listeners and handlers
 * receive this activity and share its package-visible fields.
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
import com.torsabex.util.PushStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择品牌
 * 
 */
public class SearchBatchActivity2 extends BaseActivity {
	EditText searchEdit;
	private TextView searchButton;
	ListView listView;
	Batch2BrandAdapter adapter;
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
	private List<AuthorInfo> commonBrands;
	private PushStore commonBrandStore;
	List<AuthorInfo> mostUsedBrands;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_batch2);
		initViews();
		type = getIntent().getIntExtra("p", 0);
		if(type==0)
			brand = getIntent().getStringExtra("brand");
		listView.setOnItemClickListener(new Batch2ItemClickListener(this));
		// loadCommonBrands must run before any addCommonBrand call, because it creates
		// commonBrandStore; addCommonBrand writes to that store unconditionally.
		loadCommonBrands();
		if(type==0)
			loadBrands("", brand, true);
		else loadBrandsByKey("",true);
	}
	/**
	 * 存储本次选择的结果
	 * @param ai
	 */
	final void addCommonBrand(AuthorInfo ai){
		if(commonBrands!=null){
			boolean exist = false;
			for(AuthorInfo author:commonBrands){
				// Matches by id through equals, so a null id on a stored brand would throw.
				// Example: with stored [A(count 2)], picking A gives A(3); picking B gives [A(3),
				// B], with B added as passed in.
				if(author.getId().equals(ai.getId())){
					author.setUseCount(author.getUseCount() + 1);
					exist = true;
					break;
				}
			}
			if(!exist)commonBrands.add(ai);
		}else{
			commonBrands = new ArrayList<AuthorInfo>();
			commonBrands.add(ai);
		}
		// The entire list is rewritten under the key "common" on every pick, so the use counts and
		// the labels set by loadCommonBrands are persisted too.
		commonBrandStore.put("common", commonBrands);
	}
	/**
	 * 读取常用品牌并排序，取前5个
	 */
	@SuppressWarnings("unchecked")
	private void loadCommonBrands(){
		// The store name "commonBand" and the key "common" must match those used when saving, or
		// earlier picks are not read back.
		commonBrandStore = new PushStore(this, "commonBand");
		commonBrands = (List<AuthorInfo>) commonBrandStore.get("common");
		if(commonBrands!=null){
			Collections.sort(commonBrands, new CommonBrandComparator(this));
		}
		mostUsedBrands = new ArrayList<AuthorInfo>();
		int size = 0;
		if (commonBrands != null) {
			// Caps the display at five. Example: 7 stored brands give size 5; 3 stored give 3; a
			// null list gives 0.
			size = (commonBrands.size() < 5) ? commonBrands.size() : 5;
		} else
			size = 0;
		for (int i = 0; i < size; i++) {
			AuthorInfo au = commonBrands.get(i);
			// Only the first, most-used entry is labelled "common", and the rest are cleared.
			// These are the same objects held in commonBrands, so the labels are saved with the
			// next addCommonBrand.
			if (i == 0)
				au.setLabel("common");
			else
				au.setLabel("");
			mostUsedBrands.add(au);
		}
	}
	final void loadBrands(String key, String brand, final boolean reset) {
		keyword = key;
		RequestParams params = new RequestParams();
		params.put("searchKey", key);
		params.put("brandId", brand);
		// reset true restarts at offset 0; otherwise the offset is the count of brands already
		// held, or 0 when brands is null.
		params.put("offsetIndex", reset ? 0 : (brands != null ? brands.size() : 0));
		params.put("pageSize", pageSize);
		ApiClient.request(AppConfig.BATCH_URL + "brands", params, new Batch2BrandsResponseHandler(this, key));
	}
	void loadBrandsByKey(String key,final boolean reset) {
		keyword = key;
		RequestParams params = new RequestParams();
		params.put("key", key);
		// Like the batch screen, this sends only the key, with no offset or page size.
		ApiClient.request(AppConfig.BATCH_URL + "brands", params,true, new Batch2BrandsByKeyResponseHandler(this, key));
	}
	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (TextView) findViewById(R.id.search_button);
		listView = (ListView) findViewById(R.id.search_list_view);
		footerView = getLayoutInflater().inflate(R.layout.footer_view_default, listView, false);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		footerView.setVisibility(View.GONE);
		searchButton.setOnClickListener(new Batch2SearchClickListener(this));
		footerView.setOnClickListener(new Batch2FooterClickListener(this));
		searchEdit.addTextChangedListener(new Batch2SearchTextWatcher(this));
	}

	/**
	 * Uses the same three footer states as loadBrands paging: loading, load more, or removed when
	 * nothing more is available.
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
			if (listView.getFooterViewsCount() > 0)
				listView.removeFooterView(footerView);
		}
	}
}
