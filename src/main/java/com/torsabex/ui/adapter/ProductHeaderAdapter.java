/*
 * Supplies eight product-category cells, each showing a label and a bundled icon loaded through
 * Universal Image Loader. labels and imageUris are parallel arrays read at the same position, so
 * they must keep the same length and order. Each cell gets a click listener that carries the
 * adapter and the cell position.
 */
package com.torsabex.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品列表头部选项目录适配器
 */
public class ProductHeaderAdapter extends BaseAdapter {

	Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	private String[] labels;
	private String[] imageUris;

	public ProductHeaderAdapter(Context _context) {
		context = _context;
		// The same placeholder is shown for an empty URI, a failed load and a load in progress.
		// Bitmaps are cached in memory only and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.product_default_image_alpha)
			.showImageOnFail(R.mipmap.product_default_image_alpha).showImageOnLoading(R.mipmap.product_default_image_alpha).cacheInMemory(true)
			.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();

		labels = new String[]{"洁面", "化妆水", "精华", "乳液", "面霜", "粉底", "面膜", "更多"};
		imageUris = new String[]{"drawable://" + R.mipmap.product_icon_jm, "drawable://" + R.mipmap.product_icon_hzs,
			"drawable://" + R.mipmap.product_icon_jh, "drawable://" + R.mipmap.product_icon_ry,
			"drawable://" + R.mipmap.product_icon_mss, "drawable://" + R.mipmap.product_icon_fd,
			"drawable://" + R.mipmap.product_icon_mm, "drawable://" + R.mipmap.product_icon_more};
	}

	@Override
	public int getCount() {
		// The count comes from imageUris, and getView also indexes labels with the same position.
		return imageUris == null ? 0 : imageUris.length;
	}

	@Override
	public Object getItem(int i) {
		// No item objects or ids are exposed, so callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is never reused.
		View view = LayoutInflater.from(context).inflate(R.layout.item_product_sort_list, null);
		// 缩略图框高宽自适应
		View thumbLayout = view.findViewById(R.id.product_type_thumb_layout);
		ViewGroup.LayoutParams params = thumbLayout.getLayoutParams();
		// The thumbnail frame is square at a quarter of the screen width; for example, 1080 px
		// gives 270×270.
		params.width = DisplayUtils.getScreenSize(context)[0] / 4;
		params.height = params.width;
		thumbLayout.setLayoutParams(params);

		ImageView thumbView = (ImageView) view.findViewById(R.id.product_header_image);
		TextView labelView = (TextView) view.findViewById(R.id.product_header_label);

		imageLoader.displayImage(imageUris[position], thumbView, displayOptions);
		labelView.setText(labels[position]);

		view.setOnClickListener(new ProductClickListener(this, position));

		return view;
	}
}
