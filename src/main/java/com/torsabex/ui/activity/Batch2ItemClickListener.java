/*
 * Handles a tap in SearchBatchActivity2's brand list: the brand is counted as used, returned as an
 * OK result and the screen closes.
 */
package com.torsabex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torsabex.model.AuthorInfo;

/** Counts the picked brand as used and returns its name ("text") and id ("productId"). */
class Batch2ItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchBatchActivity2 activity;

	Batch2ItemClickListener(SearchBatchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AuthorInfo brand = (AuthorInfo) parent.getItemAtPosition(position);
		// A position with no data item behind it gives null and the tap is ignored.
		if (brand == null)
			return;
		// The use count is recorded before the result is set and the screen finishes, so it is
		// saved for later visits.
		activity.addCommonBrand(brand);
		activity.setResult(Activity.RESULT_OK,
				new Intent().putExtra("text", brand.getName()).putExtra("productId", brand.getId()));
		activity.finish();
	}
}
