/*
 * Shows a static layout whose back control is handled by an AboutPatchBackListener holding this
 * activity.
 */
package com.torsabex.ui.activity;

import android.os.Bundle;

import com.torsabex.R;

public class AboutPatchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903063);

		findViewById(R.id.back_layout).setOnClickListener(new AboutPatchBackListener(this));
	}
}
