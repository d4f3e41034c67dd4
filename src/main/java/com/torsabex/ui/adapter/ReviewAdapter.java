package com.torsabex.ui.adapter;

import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.model.Ingredient;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.adapter.ViewHolder;

import java.util.List;

/** A card's ingredient names: above danger index 3 in the default colour, the rest in the low one. */
public class ReviewAdapter extends BaseListAdapter<Ingredient> {
	private final RecyclerAdapter adapter;

	public ReviewAdapter(RecyclerAdapter adapter, List<Ingredient> ingredients) {
		// Borrows the context and both colours from the cards' adapter.
		super(adapter.context, R.layout.item_card_ingredient);
		this.adapter = adapter;
		setData(ingredients);
	}

	@Override
	protected void convert(ViewHolder vh, Ingredient item, int position) {
		TextView name = (TextView) vh.findView(R.id.ingredient_name);
		name.setText(item.getName());
		// Strictly above 3 gets the default colour; exactly 3, like 2.5, gets the low one.
		name.setTextColor(item.getDangerIndex() > 3 ? adapter.colorDefault : adapter.colorLow);
	}
}
