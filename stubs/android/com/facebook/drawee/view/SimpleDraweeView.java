/*
 * Stand-in for Fresco's SimpleDraweeView: an ImageView that shows the image its URI names,
 * loading web addresses through Universal Image Loader.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageURI(Uri uri) {
		if (uri != null && uri.getScheme() != null && uri.getScheme().startsWith("http")) {
			ImageLoader.getInstance().displayImage(uri.toString(), this);
		} else if (uri != null && "res".equals(uri.getScheme())) {
			// Fresco's "res:///<resource id>"
			setImageResource(Integer.parseInt(uri.getLastPathSegment()));
		} else {
			super.setImageURI(uri);
		}
	}
}
