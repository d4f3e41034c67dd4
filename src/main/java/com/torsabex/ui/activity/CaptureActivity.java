package com.torsabex.ui.activity;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.torsabex.R;
import com.torsabex.camera.CodeCamera;
import com.torsabex.net.ApiClient;
import com.torsabex.util.StringUtils;

/**
 * Scans a product's bar code and looks it up. Opened from the home list, it goes on to
 * NewProductActivity with what was found (passing on "title" and "categorys"); started for a
 * result (NewProductActivity's scan button), it returns what was found instead.
 */
public class CaptureActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume. An empty code sends no request, so returning without a scan
		// does nothing.
		String code = CodeCamera.nextCode();
		if (StringUtils.isNotEmpty(code)) {
			handleDecode(code);
		}
	}

	/** Looks the scanned code up on the server. */
	void handleDecode(String code) {
		// Shown here; BarCodeCallback dismisses it on both success and failure.
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("barCode", code);
		ApiClient.request("productNew/barCode", params, new BarCodeCallback(this));
	}
}
