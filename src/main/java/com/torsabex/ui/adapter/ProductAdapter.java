/*
 * Binds Product rows through BaseListAdapter's convert. On every bind it checks the application's
 * cart, so the mark follows the cart whenever rows are redrawn. Row clicks go to a Callback that
 * is set after construction.
 */
package com.torsabex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.model.Product;
import com.torsabex.util.ImageUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

/**
 * Cosmetic rows: picture, name, brand, score, and a mark while the product is in the compare
 * cart; a row hands its product to the callback.
 */
public class ProductAdapter extends BaseListAdapter<Product> {

	public interface Callback {
		void onItemClick(Product product);
	}

	/**
	 * May stay null, in which case row clicks do nothing.
	 */
	private Callback callback;

	public ProductAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected void convert(ViewHolder vh, final Product item, int position) {
		ImageUtils.loadImage(context, (ImageView) vh.findView(R.id.product_image), item.getImageUrl());
		((TextView) vh.findView(R.id.product_name)).setText(item.getName());
		((TextView) vh.findView(R.id.product_brand)).setText(item.getBrand());
		((TextView) vh.findView(R.id.product_score)).setText(String.valueOf(item.getScore()));
		// A linear scan by productId on each bind; matching by id rather than by object lets a
		// cart entry that is a different instance of the same product still mark the row.
		boolean inCart = false;
		for (Product p : MyApplication.getInstance().getCartItems()) {
			// The scan does not stop at the first match, so a product listed twice still only sets
			// inCart.
			if (p.getProductId().equals(item.getProductId()))
				inCart = true;
		}
		vh.findView(R.id.favorite_mark).setVisibility(inCart ? View.VISIBLE : View.GONE);
		vh.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.onItemClick(item);
			}
		});
	}
}
