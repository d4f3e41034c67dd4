/*
 * Returns the brand tapped in SearchBatchActivity as an OK result, with its name under "text" and
 * its id under "productId", then closes the screen.
 */
package com.torsabex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torsabex.model.AuthorInfo;

/** Returns the picked brand's name ("text") and id ("productId"). */
class BatchItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchBatchActivity activity;

	BatchItemClickListener(SearchBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AuthorInfo brand = (AuthorInfo) parent.getItemAtPosition(position);
		// A null item, for a row with no data behind it, is ignored.
		if (brand == null)
			return;
		activity.setResult(Activity.RESULT_OK,
				new Intent().putExtra("text", brand.getName()).putExtra("productId", brand.getId()));
		activity.finish();
	}
}
