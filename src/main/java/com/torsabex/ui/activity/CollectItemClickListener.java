/*
 * Handles taps on MyCollect's favourites.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torsabex.bean.NewInfo;

/**
 * A tap opens the news item; in edit mode it removes the favourite.
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
	private final MyCollect collect;

	CollectItemClickListener(MyCollect collect) {
		this.collect = collect;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes favorites directly, so the list's rows must match that list one to
		// one.
		NewInfo info = collect.favorites.get(position);
		// In edit mode the tap deletes the favourite by its id and opens nothing.
		if (collect.editMode == 1) {
			collect.deleteFavorite(info.getId());
			return;
		}
		Intent intent = new Intent(collect, SelectedActivity.class);
		// Otherwise SelectedActivity opens with status 0 and the whole item under "newInfo".
		intent.putExtra("status", 0);
		intent.putExtra("newInfo", info);
		collect.startActivity(intent);
	}
}
