package com.torsabex.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A cover found for the product (by the scan that opened the screen): shows it and keeps its
 * address as the cover to save, so no upload is needed.
 */
class CoverLoadCallback extends SimpleImageLoadingListener {
	/**
	 * The cover to save is set only once the image has really loaded.
	 */
	final NewProductActivity activity;

	CoverLoadCallback(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.productImage.setImageBitmap(loadedImage);
		// Keeping the loaded address means the form can save it without an upload.
		activity.coverUrl = imageUri;
	}
}
