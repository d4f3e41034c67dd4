package com.torsabex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torsabex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {
	private static DisplayImageOptions options;

	/** Shows the picture at the address in the view, with the default picture until it loads. */
	public static void loadImage(Context context, ImageView view, String url) {
		// Built on first use and then shared by every call. One placeholder stands for loading, an
		// empty address and failure. RGB_565 halves the memory of ARGB_8888 but drops
		// transparency.
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_defult)
					.showImageForEmptyUri(R.drawable.ic_defult).showImageOnFail(R.drawable.ic_defult)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
