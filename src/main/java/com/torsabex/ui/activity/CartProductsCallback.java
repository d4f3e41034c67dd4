/*
 * Builds the compare cart from the server's products. For each name sent, in the order sent, the
 * first product with exactly that name is marked as favourite and added to the cart. The cart is
 * then stored in the application and the product list gets a new RecyclerAdapter tied to the
 * scroll view.
 */
package com.torsabex.ui.activity;

import com.torsabex.MyApplication;
import com.torsabex.api.ReplyHandler;
import com.torsabex.model.Product;
import com.torsabex.ui.adapter.RecyclerAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's products in full, in the order of the names sent, shown side by side.
 */
public class CartProductsCallback extends ReplyHandler {
	private final ProductDbActivity activity;
	private final List<String> names;

	public CartProductsCallback(ProductDbActivity activity, List<String> names) {
		super(activity, activity.progressDialog);
		this.activity = activity;
		this.names = names;
	}

	@Override
	protected void onReply(JSONObject json) throws Exception {
		List<Product> found = Product.parseList(json.getJSONArray("obj"));
		List<Product> cart = new ArrayList<Product>();
		// Names with no match are left out, and a repeated name adds the same product twice. For
		// example, names [A, B] with found [B, A] give the cart [A, B].
		for (String name : names) {
			for (Product p : found) {
				if (p.getName().equals(name)) {
					p.setFavorite(true);
					cart.add(p);
					break;
				}
			}
		}
		MyApplication.getInstance().setCartItems(cart);
		activity.productAdapter = new RecyclerAdapter(activity);
		activity.productAdapter.setScrollView(activity.scrollView);
		activity.productList.setAdapter(activity.productAdapter);
	}
}
