/*
 * Shared base for the app's screens: onCreate stores the screen as both context and activity and
 * builds two progress dialogs in the same style. Subclasses must call super.onCreate before they
 * touch any of these fields.
 */
package com.torsabex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torsabex.R;
import com.torsabex.widgets.MyProgressDialog;

/**
 * What every screen shares: itself as context and activity, and its progress dialogs.
 */
public class BaseActivity extends FragmentActivity {
	protected Context context;
	protected Activity activity;
	protected MyProgressDialog progressDialog;
	protected MyProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		progressDialog = new MyProgressDialog(this, R.style.dialog_progress);
		loadingDialog = new MyProgressDialog(this, R.style.dialog_progress);
	}
}
