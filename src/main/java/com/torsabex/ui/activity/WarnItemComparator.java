/*
 * Orders products by ascending getShelf by subtracting the two values, so a product at 3 sorts
 * before one at 10.
 */
package com.torsabex.ui.activity;

import com.torsabex.bean.Product;

import java.util.Comparator;

/** The fewest days left first. */
public class WarnItemComparator implements Comparator<Product> {
	private final ProductWarn activity;

	public WarnItemComparator(ProductWarn activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Product a, Product b) {
		return a.getShelf() - b.getShelf();
	}
}
