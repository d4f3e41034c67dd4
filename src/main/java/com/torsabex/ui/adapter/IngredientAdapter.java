/*
 * Binds Ingredient items through BaseListAdapter's convert. flag maps a tab index to one boolean,
 * and that mapping drives both the name colour for the current sort and the joined flag labels.
 * The danger index picks one of three colour bands. Each row's click starts ComponentDtlActivity
 * with the ingredient as the "component" extra.
 */
package com.torsabex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.model.Ingredient;
import com.torsabex.ui.activity.ComponentDtlActivity;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

import java.util.List;

/**
 * Ingredient rows: name, danger index coloured by band, the flags; a row opens the ingredient.
 * While a sort is on, rows holding the sorted flag show their name in blue.
 */
public class IngredientAdapter extends BaseListAdapter<Ingredient> {
	/** Flag labels in the sort tabs' order. */
	private static final String[] LABELS = { "孕妇禁用", "抗老", "美白", "高危", "感光", "保湿" };
	/**
	 * -1 means no sort is on; 0 to 5 index the flags in LABELS order.
	 */
	private int sortIndex = -1;

	public IngredientAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	public void setItems(List<Ingredient> items) {
		setData(items);
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	/**
	 * Any index other than 0 to 4, including 5, falls through to moisturizing.
	 */
	private static boolean flag(Ingredient in, int index) {
		switch (index) {
			case 0: return in.isPregnancy();
			case 1: return in.isAntiAging();
			case 2: return in.isWhitening();
			case 3: return in.isHighRisk();
			case 4: return in.isLightSensitive();
			default: return in.isMoisturizing();
		}
	}

	@Override
	protected void convert(ViewHolder vh, final Ingredient item, int position) {
		TextView name = (TextView) vh.findView(R.id.ingredient_name);
		name.setText(item.getName());
		// setSortIndex only stores the index, so rows take the new colour when they are next
		// bound.
		name.setTextColor(context.getResources().getColor(
				sortIndex >= 0 && flag(item, sortIndex) ? R.color.button_blue : R.color.text_dark));
		TextView danger = (TextView) vh.findView(R.id.ingredient_danger);
		double level = item.getDangerIndex();
		danger.setText(String.valueOf(level));
		// Each band includes its upper bound: 3.0 is green, 3.5 and 7.0 are orange, 7.1 is red.
		danger.setTextColor(context.getResources().getColor(
				level <= 3 ? R.color.safe_green : level <= 7 ? R.color.warn_orange : R.color.danger_red));
		StringBuilder flags = new StringBuilder();
		// Every label is followed by a space and the result is trimmed, so an ingredient with the
		// pregnancy and whitening flags shows those two labels with a single space between them.
		for (int i = 0; i < LABELS.length; i++) {
			if (flag(item, i))
				flags.append(LABELS[i]).append(' ');
		}
		((TextView) vh.findView(R.id.ingredient_flags)).setText(flags.toString().trim());
		vh.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ComponentDtlActivity.class).putExtra("component", item));
			}
		});
	}
}
