/*
 * A ListView with a footer row used for paging. The footer is added hidden at construction, and a
 * FooterClickListener and a PagingScrollListener are both built with this view. loadNextPage calls
 * onLoadMore and shows the loading state. The owner must then call setHasMore when the page
 * arrives: that clears loading and either shows "load more" or hides the footer again.
 */
package com.torsabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.util.DisplayUtils;

public class PagingListView extends ListView {

	/* 单击回调 */
	private PagingClickCallBack clickCallBack;
	PagingScrollCallBack scrollCallBack;
	/* 底部View */
	private View footerView;
	private TextView footerText;
	private ProgressBar progressBar;
	/* 底部View的高度 */
	private int footerHeight;

	private Context context;

	/**
	 * loading blocks repeat requests until setHasMore is called. hasMore set to false blocks every
	 * further request.
	 */
	private boolean loading = false, hasMore = true;

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void setClickCallBack(PagingClickCallBack callBack) {
		this.clickCallBack = callBack;
	}

	public void setScrollCallBack(PagingScrollCallBack callBack) {
		this.scrollCallBack = callBack;
	}

	private void init() {
		setupFooter();
		setOnScrollListener(new PagingScrollListener(this));
	}

	public void setupFooter() {
		// The footer views are inflated only once, but each call still runs addFooterView and
		// resets the footer to hidden.
		if (footerView == null) {
			footerView = View.inflate(getContext(), R.layout.item_footer, null);
			footerText = (TextView) footerView.findViewById(R.id.footerText);
			progressBar = (ProgressBar) footerView.findViewById(R.id.Progress);

			footerView.setOnClickListener(new FooterClickListener(this));
		}
		setFooterDividersEnabled(false);// 底部分割线
		addFooterView(footerView);
		setFooterState(2);
	}

	final void loadNextPage() {
		// If no click callback is set, nothing happens and loading stays false.
		if (!loading && clickCallBack != null && hasMore) {
			clickCallBack.onLoadMore();
			setFooterState(1);
			loading = true;
		}
	}

	/**
	 * 0:加载更多 1：加载中... 2：隐藏
	 */
	private void setFooterState(int state) {
		// States other than 0, 1 and 2 are ignored.
		switch (state) {
		case 0:
			showLoadMore();
			break;

		case 1:
			showLoading();
			break;
		case 2:
			hideFooter();
			break;
		}
	}

	/**
	 * 是否还有更多数据
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		loading = false;
		if (hasMore) {
			setFooterState(0);
		} else {
			setFooterState(2);
		}
	}

	private void showLoadMore() {
		progressBar.setVisibility(View.GONE);
		footerText.setText("加载更多");
		footerView.setPadding(0, 0, 0, 0);
	}

	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		footerText.setText("正在加载");
		footerView.setPadding(0, 0, 0, 0);
	}

	private void hideFooter() {
		// The footer is hidden by a negative top padding equal to its height, rather than by
		// removing it, so it stays in the list and can be shown again just by resetting the
		// padding.
		if (getFooterViewsCount() > 0) {
			progressBar.setVisibility(View.GONE);
			// The height is converted from 50dp once and then cached in footerHeight.
			if (footerHeight <= 0) {
				footerHeight = DisplayUtils.dip2px(context, 50.0f);
			}
			footerView.setPadding(0, 0 - footerHeight, 0, 0);
		}
	}

}
