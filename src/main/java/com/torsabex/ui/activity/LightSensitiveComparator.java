package com.torsabex.ui.activity;

import com.torsabex.model.Ingredient;

import java.util.Comparator;

/** Ingredients with the flag first, each group in its own order. */
public class LightSensitiveComparator implements Comparator<Ingredient> {

	public LightSensitiveComparator(ProductDtlNewActivity activity) {
	}

	@Override
	public int compare(Ingredient a, Ingredient b) {
		// Comparing b before a puts true first. Ties give 0, so a stable sort keeps their order.
		return Boolean.compare(b.isLightSensitive(), a.isLightSensitive());
	}
}
