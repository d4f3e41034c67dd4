/*
 * Starts the home screen, or sends a user with no account to registration.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.ui.fragment.HomeFragment;

public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The return skips setContentView and the fragment transaction for a screen that is
		// already finishing.
		if (MyApplication.getInstance().getAccount() == null) {
			startActivity(new Intent(this, RegisterActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		// Replace rather than add keeps a single HomeFragment in R.id.content.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, new HomeFragment()).commit();
	}
}
