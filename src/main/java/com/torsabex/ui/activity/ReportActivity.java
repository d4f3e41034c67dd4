/*
 * Form for reporting on an activity: a phone number and report text are sent with the current
 * account's user id and the activity id taken from the "activiteId" extra. validateInput copies
 * the inputs into mobileNo and reportContent, which submitReport then sends, so validateInput must
 * run before submitReport. The response goes to ReportSaveCallback.
 */
package com.torsabex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Account;
import com.torsabex.net.ApiClient;
import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.MyProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 活动报告
 */
public class ReportActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleLabel;
	private TextView submitText;
	private EditText phoneInput, contentInput;
	
	MyProgressDialog loadingDialog;
	private Account userInfo;
	private int activityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		
		loadingDialog = new MyProgressDialog(this, R.style.custom_dialog);
		userInfo = MyApplication.getInstance().getAccount();
		
		initViews();
		
		// activityId defaults to 0 if the extra is missing. It is read only by submitReport, so
		// setting it after initViews has no effect on the views.
		activityId = getIntent().getIntExtra("activiteId", 0);
	}
	
	private void initViews() {
		backButton = (TextView) findViewById(R.id.left_btn);
		titleLabel = (TextView) findViewById(R.id.title);
		submitText = (TextView) findViewById(R.id.right_btn);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		contentInput = (EditText) findViewById(R.id.report_content_input);
		
		backButton.setOnClickListener(new ReportBackClick(this));
		submitText.setOnClickListener(new ReportSubmitClick(this));
	}
	
	/**
	 * 提交活动报告
	 */
	final void submitReport() {
		RequestParams params = new RequestParams();
		params.put("reportUserId", userInfo.getUid());
		params.put("activiteId", activityId);
		params.put("mobileNo", mobileNo);
		params.put("content", reportContent);
		
		ApiClient.request("activite/report/save", params, new ReportSaveCallback(this));
	}
	
	final boolean validateInput() {
		boolean valid = false;
		
		mobileNo = phoneInput.getText().toString();
		reportContent = contentInput.getText().toString();
		String alertString = "";
		
		try {
			// The checks run in order: empty phone, a phone that isPhoneNumber rejects, then empty
			// content. Only the first failure is shown in a toast.
			if(TextUtils.isEmpty(mobileNo)) {
				alertString = "请输入手机号！";
				valid = false;
			}
			else if(!StringUtils.isPhoneNumber(mobileNo)) {
				alertString = "手机号格式不正确！";
				valid = false;
			}
			else if(TextUtils.isEmpty(reportContent)) {
				alertString = "请输入报告内容！";
				valid = false;
			}
			else {
				alertString = "";
				valid = true;
			}
			if(!valid) {
				ToastUtils.show(context, alertString);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return valid;
	}
	
	/**
	 * These two fields are set only by validateInput, so they stay null until it has run.
	 */
	private String mobileNo;
	private String reportContent;
}
