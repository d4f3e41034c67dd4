/*
 * Runs a share after the cover image loader finishes. It passes the loaded bitmap, or null when
 * loading fails, together with the target, title and URL fixed at construction.
 */
package com.torsabex.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torsabex.util.ShareUtil;

/**
 * Shares the page with its cover once the cover has loaded, or without it when it can't be.
 */
class NewsShareImageCallback extends SimpleImageLoadingListener {
	private final SelectedActivity activity;
	private final int toWhere;
	private final String title;
	private final String url;

	NewsShareImageCallback(SelectedActivity activity, int toWhere, String title, String url) {
		this.activity = activity;
		this.toWhere = toWhere;
		this.title = title;
		this.url = url;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ShareUtil.share(activity, toWhere, title, url, loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed cover still shares, just without an image.
		ShareUtil.share(activity, toWhere, title, url, null);
	}
}
