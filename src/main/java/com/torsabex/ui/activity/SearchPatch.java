/*
 * Checks a batch number against a chosen brand. The user picks a brand in another screen, whose
 * result arrives with request code 1513 and carries the text and productId. The user then types a
 * batch number. validateInput fills brandName and batchNo and reports the first missing field.
 * queryBatchInfo sends brandId and the code to "batch_info", and showResult opens
 * BatchResultDialog with the stored values. Past codes are read from the PushStore "patch" under
 * the key "history".
 */
package com.torsabex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.AppConfig;
import com.torsabex.net.ApiClient;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.PushStore;
import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.dialog.BatchResultDialog;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 批号效验
 */
public class SearchPatch extends BaseActivity {
	
	
	
	/*---------- ui component ----------*/
	
	private LinearLayout container;
	/**
	 * 品牌
	 */
	TextView brandView;
	/**
	 * 批号
	 */
	EditText batchEdit;

	private TextView queryLink;
	
	private View submitButton;

	private View historyContainer;

	private TextView titleView;
	
	private ListView historyList;

	PushStore historyStore;
	List<String> history;
	private BaseListAdapter<String> historyAdapter;
	/*---------- ui component ----------*/

	String pendingCode;

	String brandName;

	String batchNo;

	String brandId;

	String gTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_patch);
		initViews();
		
		
		// The adapter must exist before loadHistory runs, since loadHistory attaches it and passes
		// it the data.
		historyAdapter = new PatchHistoryAdapter(this, context, R.layout.item_query_city);
		brandView.setOnClickListener(new PatchBrandClickListener(this));
		submitButton.setOnClickListener(new PatchVerifyClickListener(this));
		queryLink.setOnClickListener(new PatchQueryLinkClickListener(this));
		
		//获得检测记录缓存
		loadHistory();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		container = (LinearLayout) findViewById(R.id.container);
		brandView = (TextView) findViewById(R.id.brand);
		batchEdit = (EditText) findViewById(R.id.code_edit);
		
		queryLink = (TextView) findViewById(R.id.query_link);
		submitButton = findViewById(R.id.verify);
		historyList = (ListView) findViewById(R.id.list_view);
		queryLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		historyContainer = findViewById(R.id.history_ll);
		findViewById(R.id.search_button).setOnClickListener(new PatchCloseClickListener(this));
	}
	/**
	 * 读取历史记录
	 */
	@SuppressWarnings("unchecked")
	final void loadHistory() {
		// Reopens the store on each call. A missing or empty history hides the whole history
		// section instead of showing an empty list.
		historyStore = new PushStore(context, "patch");
		history = (List<String>) historyStore.get("history");

		if (StringUtils.isEmptyList(history)) {
			historyContainer.setVisibility(View.GONE);
		} else {
			historyContainer.setVisibility(View.VISIBLE);
			historyList.setAdapter(historyAdapter);
			historyAdapter.setData(history);
		}
	}

	final boolean validateInput() {
		// Reads the brand from the view text, overwriting the name set in onActivityResult; the
		// batch number is trimmed.
		brandName = brandView.getText().toString();
		batchNo = batchEdit.getText().toString().trim();
		
		boolean valid = true;
		try {
			String msg = "";
			// The brand is checked first, so only one message is shown. Example: with both fields
			// empty, only "请选择品牌！" appears.
			if (TextUtils.isEmpty(brandName)) {
				valid = false;
				msg = "请选择品牌！";
			} else if (TextUtils.isEmpty(batchNo)) {
				valid = false;
				msg = "请输入批号！";
			} 
			if (!valid)
				ToastUtils.show(context, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false only when a field is empty. If an exception is caught, valid keeps
		// whatever value it held at that point.
		return valid;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DisplayUtils.hideSoftInput(this);
	}

	/**
	 * The loading dialog is shown only when not already showing. brandId comes from the brand
	 * pick result and is null until a brand is chosen.
	 */
	final void queryBatchInfo(String code) {
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("id", brandId);
		params.put("code", code);
		ApiClient.request(AppConfig.BATCH_URL + "batch_info", params, true, new BatchInfoResponseHandler(this, code));
	}

	/**
	 * The dialog shows brandName and batchNo as set by the most recent validateInput.
	 */
	void showResult(String title, String message) {
		new BatchResultDialog(context, brandName, batchNo, title, message)

				.build().setButtonText("使用查询结果").setOnOkListener(new PatchResultOkListener(this)).show();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1513:// 品牌
				// Assumes data is non-null whenever the result is RESULT_OK.
				brandName = data.getStringExtra("text");
				brandView.setText(brandName);
				brandId = data.getStringExtra("productId");
				// 不管有没有改变，批号始终清空
				batchEdit.setText("");
				break;
			}
		}
	}
}
