/*
 * Parses the ingredient array from "obj" and installs it as the activity's ingredient list with a
 * fresh adapter. It then refreshes the per-flag counts.
 */
package com.torsabex.ui.activity;

import com.torsabex.R;
import com.torsabex.api.ReplyHandler;
import com.torsabex.model.Ingredient;
import com.torsabex.ui.adapter.IngredientAdapter;

import org.json.JSONObject;

import java.util.List;

/** ProductDtlNewActivity's ingredients in their own order, and the counts per flag. */
public class IngredientListCallback extends ReplyHandler {
	private final ProductDtlNewActivity activity;

	public IngredientListCallback(ProductDtlNewActivity activity) {
		super(activity, null);
		this.activity = activity;
	}

	@Override
	protected void onReply(JSONObject json) throws Exception {
		List<Ingredient> list = Ingredient.parseList(json.getJSONArray("obj"));
		// Both fields get the same list instance, so changing one list changes the other.
		activity.ingredients = list;
		activity.ingredientList = list;
		activity.ingredientAdapter = new IngredientAdapter(activity, R.layout.list_item_ingredient);
		activity.ingredientAdapter.setItems(list);
		activity.mainList.setAdapter(activity.ingredientAdapter);
		// Runs last, after the fields hold the new list.
		activity.updateCategoryCounts();
	}
}
