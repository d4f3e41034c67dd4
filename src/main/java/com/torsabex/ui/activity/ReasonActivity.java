/*
 * Shows a paged list of entries for the activity passed in the launching intent, fetching them
 * from the server 20 at a time. onCreate wires up the views, a scroll-to-bottom listener and a
 * clickable footer, then shows the loading dialog and calls loadReasons. ReasonLoadCallback
 * receives this activity and handles each response. updateFooter switches the footer between a
 * loading state and a "load more" state, and removes it once no more pages remain.
 */
package com.torsabex.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Activity;
import com.torsabex.bean.Comment;
import com.torsabex.net.ApiClient;
import com.torsabex.widgets.LinearLayoutForListView;
import com.torsabex.widgets.MyProgressDialog;
import com.torsabex.widgets.ScrollBottomScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReasonActivity extends BaseActivity{

	private Activity activityInfo;
	
	LinearLayoutForListView listView;
	List<Comment> items;
	private TextView hintText;
	View footerView;
	ProgressBar loadingBar;
	MyProgressDialog loadingDialog;
	
	private ScrollBottomScrollView scrollView;
	
	int pageOffset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reason);
		loadingDialog = new MyProgressDialog(this, R.style.custom_dialog);
		
		// The intent must carry a serialized Activity under "activity", because loadReasons reads
		// its id on the very first request.
		activityInfo = (Activity) getIntent().getSerializableExtra("activity");
		listView = (LinearLayoutForListView) findViewById(R.id.list_view);
		hintText = (TextView) findViewById(R.id.hint_text);
		scrollView = (ScrollBottomScrollView) findViewById(R.id.scroll_view);
		
		findViewById(R.id.empty_view).setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		findViewById(R.id.loading_view).setVisibility(View.GONE);
		
		// The footer is inflated against the list for its layout params, but it is not attached
		// here (false); it is later removed with removeFooterView.
		footerView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.load_more_item, listView,false); 
		loadingBar = (ProgressBar)footerView.findViewById(R.id.loading_bar);
		
		scrollView.setScrollBottomListener(new ReasonScrollListener(this));
		footerView.setOnClickListener(new ReasonFooterClick(this));
		
		imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.banner_default)
			.showImageOnFail(R.drawable.banner_default)
			.showImageOnLoading(R.drawable.banner_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		findViewById(R.id.back_button).setOnClickListener(new ReasonButtonClick(this));
		
		loadingDialog.show();
		loadReasons();
	}
	
	final void loadReasons() {
		RequestParams params = new RequestParams();
		params.put("activiteId", activityInfo.getId());
		// The offset is the count of items already held. It is 0 while items is null, and after
		// two full pages (40 items) the next request starts at 40, so items must grow by appending
		// whole pages.
		params.put("offsetIndex", items == null ? 0 : items.size());
		params.put("pageSize", 20);
		
		ApiClient.request("activite/apply/findPager", params, new ReasonLoadCallback(this));
	}
	
	/**
	 * isLoading is checked before hasMore. Both are Boolean objects that get unboxed, so passing
	 * null would throw a NullPointerException.
	 */
	final void updateFooter(Boolean isLoading, Boolean hasMore) {
		if(isLoading) {
			loadingBar.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			footerView.setPadding(0, 0, 0, 0);
			((TextView) footerView.findViewById(R.id.load_more_button)).setText("正在载入...");
		}	
		else if(hasMore) {
			loadingBar.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			footerView.setPadding(0, 0, 0, 0);
			((TextView) footerView.findViewById(R.id.load_more_button)).setText("加载更多");
		}
		else
			listView.removeFooterView(footerView);
	}
	
	/**
	 * 图片显示缓存配置
	 */
	DisplayImageOptions imageOptions;
	/**
	 * The image options above use the banner drawable for empty, failed and still-loading images
	 * and cache in both memory and disk. RGB_565 takes 2 bytes per pixel instead of the 4 of
	 * ARGB_8888.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
