/*
 * Shows the account's favorites in a grid whose items are sized to about half the screen width.
 * onCreate only wires the views, the adapter and the listeners. onResume calls loadFavorites, so
 * the list is fetched on first start and again each time the screen comes back to the foreground,
 * and FavoritesCallback handles the reply. deleteFavorite removes one news id per request, and
 * toggleEditMode flips editMode between 0 and 1.
 */
package com.torsabex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.NewInfo;
import com.torsabex.net.ApiClient;
import com.torsabex.util.DisplayUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class MyCollect extends BaseActivity {

	// views
	private ImageView backButton;
	private GridView gridView;
	TextView manageButton;

	// data
	List<NewInfo> favorites;
	BaseListAdapter<NewInfo> adapter;
	int itemWidth;

	// edit mode
	int editMode = 0; // 0-normal, 1-editing

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		int screenWidth = DisplayUtils.getScreenSize(this)[0];
		// Half the width less a 15 dp gap, e.g. if dip2px gives 45 on a 1080-pixel screen, 540 −
		// 45 = 495.
		itemWidth = screenWidth / 2 - DisplayUtils.dip2px(this, 15.0F);

		// init views
		backButton = (ImageView) findViewById(R.id.back);
		gridView = (GridView) findViewById(R.id.common_gridview);
		manageButton = (TextView) findViewById(R.id.common_textview_right);

		// Stays hidden until some other code makes it visible.
		manageButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new CollectBackListener(this));
		adapter = new CollectAdapter(this, this, R.layout.item_my_collect);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CollectItemClickListener(this));

		manageButton.setOnClickListener(new CollectManageListener(this));

	}

	/**
	 * toggle between normal and editing mode
	 */
	final void toggleEditMode() {
		// Any value other than 0 takes the else branch and resets to 0.
		if (editMode == 0) { // normal
			// toggle to editing mode
			editMode = 1;
			manageButton.setText("完成");
		} else { // in editing mode
			// toggle to no editing mode
			editMode = 0;
			manageButton.setText("管理");
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 查询用户喜欢的图片列表
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also refreshes the list after returning from another screen.
		loadFavorites();
	}

	/**
	 * 查询用户喜欢的图片列表
	 */
	public void loadFavorites() {
		// The dialog is shown again on every load, not only the first one.
		progressDialog.show();

		RequestParams params = new RequestParams();
		params.put("userId", MyApplication.getInstance().getAccount().getUid());
		params.put("offsetIndex", 0);
		// An offset of 0 with a page size of 10000 fetches all favorites in one page.
		params.put("pageSize", 10000);
		ApiClient.request("user/favorite/findPager", params,
				new FavoritesCallback(this));
	}

	/**
	 * delete favorite
	 */
	final void deleteFavorite(int newsId) {
		// userId=1&newsId=3
		RequestParams params = new RequestParams();
		params.put("userId", MyApplication.getInstance().getAccount().getUid());
		// A single id is sent per request, so removing several favorites takes several calls.
		params.put("newsId", newsId);
		ApiClient.request("user/favorite/delete", params, new FavoriteDeleteCallback(
				this));
	}

}
