package com.torsabex.ui.activity;

import com.torsabex.model.Ingredient;

import java.util.Comparator;

/** Ingredients with the flag first, each group in its own order. */
public class WhiteningComparator implements Comparator<Ingredient> {

	public WhiteningComparator(ProductDtlNewActivity activity) {
	}

	@Override
	public int compare(Ingredient a, Ingredient b) {
		// Arguments are swapped so true sorts before false; ties give 0, so a stable sort keeps
		// their order.
		return Boolean.compare(b.isWhitening(), a.isWhitening());
	}
}
