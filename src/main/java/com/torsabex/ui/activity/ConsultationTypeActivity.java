/*
 * Lists either news for one category or activities, chosen by the "type" intent extra. A type of 0
 * loads news for the "categoryId" extra; any other value loads activities of that type, with
 * titles set for 1 and 2. The same type decides which adapter is created and attached, so loadData
 * and the attached adapter always agree. Requests are paged by offset and pageSize.
 * Pull-to-refresh, list callbacks and response handlers are separate classes that receive this
 * activity.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.net.ApiClient;
import com.torsabex.bean.Activity;
import com.torsabex.bean.NewInfo;
import com.torsabex.util.DisplayUtils;
import com.torsabex.widgets.MyProgressDialog;
import com.torsabex.widgets.PagingListView;
import com.torsabex.widgets.PtrFrameLayoutWithViewPager;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ConsultationTypeActivity extends BaseActivity {
	public LayoutInflater inflater;
	PagingListView listView;

	BaseListAdapter<NewInfo> newsAdapter;

	BaseListAdapter<Activity> activityAdapter;

	int screenWidth;

	int type;

	boolean loading = false;
	boolean loadingMore = false;

	private int categoryId;
	int offset = 0;
	int pageSize = 10;
	TextView emptyView;

	List<NewInfo> newsList;
	List<Activity> activityList;
	private RelativeLayout backLayout;
	private TextView titleView;

	PtrFrameLayoutWithViewPager refreshLayout;

	private MyProgressDialog progressDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903069);

		// type must be read before initViews, because createAdapter and the adapter choice in
		// initViews depend on it.
		type = getIntent().getIntExtra("type", 0);// 默认0 新闻资讯
		initViews();
		switch (type) {
		case 0:
			titleView.setText(getIntent().getStringExtra("title"));
			categoryId = getIntent().getIntExtra("categoryId", 0);
			break;
		case 1:
			titleView.setText("互动活动");
			break;
		case 2:
			titleView.setText("试用活动");
			break;

		default:
			break;
		}

		// The dialog is shown before the first request, and finishRefresh dismisses it.
		progressDialog.show();
		loadData();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		refreshLayout = (PtrFrameLayoutWithViewPager) findViewById(R.id.ptr_layout);
		listView = (PagingListView) findViewById(R.id.list_view);
		emptyView = (TextView) findViewById(R.id.empty_text);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressDialog = new MyProgressDialog(this, 2131165454);

		screenWidth = DisplayUtils.getScreenSize(ConsultationTypeActivity.this)[0];

		// 返回
		backLayout.setOnClickListener(new ConsultationBackListener(this));
		emptyView.setVisibility(View.GONE);
		listView.setClickCallBack(new ConsultationListClickCallBack(this));

		// 下拉刷新
		refreshLayout.setPtrHandler(new ConsultationPtrHandler(this));

		createAdapter();
		if (type == 0) {
			listView.setAdapter(newsAdapter);
		} else {
			listView.setAdapter(activityAdapter);
		}
	}

	final void loadMore() {
		loadingMore = true;
		loadData();
	}

	/**
	 * 关闭刷新
	 */
	final void finishRefresh() {
		// Each close is guarded, so this can run after a pull-to-refresh, after the first load, or
		// when neither is active.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.refreshComplete();
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void loadData() {
		switch (type) {
		case 0:
			loadNewsByCategory(categoryId);
			break;
		default:
			loadActivities();
			break;
		}
	}

	private void loadNewsByCategory(int categoryId) {
		if (loadingMore) {
			// The paging offset is the count already loaded: with 10 news items held, the next
			// request starts at index 10.
			offset = newsList == null ? 0 : newsList.size();
		} else {
			offset = 0;
		}
		RequestParams params = new RequestParams();
		// A signed-in account must be set in MyApplication, because getAccount() is dereferenced
		// without a check.
		params.put("userId", MyApplication.getInstance().getAccount().getUid());
		params.put("categoryId", categoryId);
		params.put("offsetIndex", offset);
		params.put("pageSize", pageSize);
		ApiClient.request("news/getByCategory", params, new ConsultationNewsHandler(this));
	}

	private void loadActivities() {
		if (loadingMore) {
			offset = activityList == null ? 0 : activityList.size();
		} else {
			offset = 0;
		}
		
		RequestParams params = new RequestParams();
		// The screen's own type is sent as the type parameter.
		params.put("type", type);
		params.put("userId", MyApplication.getInstance().getAccount().getUid());
		params.put("offsetIndex", offset);
		params.put("pageSize", pageSize);
		ApiClient.request("activite/findPager", params, new ConsultationActivitiesHandler(this));
	}

	private void createAdapter() {
		switch (type) {
		case 0:
			newsAdapter = new ConsultationNewsAdapter(
					ConsultationTypeActivity.this, ConsultationTypeActivity.this,
					2130903150);
			break;
		default:
			activityAdapter = new ConsultationActivitiesAdapter(
					ConsultationTypeActivity.this, ConsultationTypeActivity.this,
					2130903126);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 with RESULT_OK triggers a reload. loadingMore keeps its current
		// value, so the offset follows that value.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				progressDialog.show();
				loadData();
				break;
			default:
				break;
			}
		}
	}
}
