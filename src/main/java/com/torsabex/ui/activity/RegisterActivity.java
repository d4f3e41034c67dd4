/*
 * First step of both registration and password reset: it collects a phone number and an SMS
 * verification code and passes them to RegisterNextActivity. The "type" extra chooses the title
 * and is forwarded unchanged. requestVerifyCode asks the server to send a code and leaves the
 * response to VerifyCodeCallback. A 30-second SmsCountDownTimer tied to the send-code view is
 * created in onCreate. validateInput fills the phone and verifyCode fields, which onClick then
 * puts into the intent.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.net.ApiClient;
import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;
import com.loopj.android.http.RequestParams;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backButton;
	private LinearLayout contentLayout;
	private EditText phoneInput;
	private EditText codeInput;
	private TextView titleText;
	private Button nextButton;
	private TextView sendCodeView;
	
	/**
	 * 页面类型，0-注册，1-忘记密码
	 */
	private int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// If the extra is missing, type defaults to 0, the registration flow.
		type = getIntent().getIntExtra("type", 0);
		initViews();
		
		// The timer runs 30 000 ms with 1 000 ms ticks, so it ticks thirty times. It is created
		// after initViews because it needs sendCodeView to exist already.
		countDownTimer = new SmsCountDownTimer(30*1000, 1000, sendCodeView);
	}
	
	/** .
	 * 初始化界面及控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.title);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		phoneInput = (EditText) findViewById(R.id.first_input);
		codeInput = (EditText) findViewById(R.id.second_input);
		nextButton = (Button) findViewById(R.id.submit_btn);
		sendCodeView = (TextView) findViewById(R.id.send_code_btn);

		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		
		// Only 0 gets the registration title; any other value, not just 1, gets the
		// forgot-password title.
		if(type == 0)
			titleText.setText("注册");
		else titleText.setText("忘记密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.submit_btn:
			// validateInput has to run first, because it is what stores the phone and verifyCode
			// values read below.
			if(validateInput()) {
				Intent intent = new Intent(this, RegisterNextActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("tel", phone);
				intent.putExtra("verify", verifyCode);
				startActivity(intent);
			}
			break;
		case R.id.send_code_btn:
			requestVerifyCode();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 验证数据
	 */
	private boolean validateInput() {
		boolean valid = false;
		
		// The checks run in order and stop at the first failure. For example, a phone that
		// isPhoneNumber rejects, together with an empty code, shows only the format message.
		phone = phoneInput.getText().toString();
		verifyCode = codeInput.getText().toString();
		String alertString = "";
		
		try {
			if(TextUtils.isEmpty(phone)) {
				alertString = "请输入手机号！";
				valid = false;
			}
			else if(!StringUtils.isPhoneNumber(phone)) {
				alertString = "手机号格式不正确！";
				valid = false;
			}
			else if(TextUtils.isEmpty(verifyCode)) {
				alertString = "请输入验证码！";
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
	 * 请求短信验证码
	 */
	private void requestVerifyCode() {
		// Only emptiness is checked before the code is requested; the phone format is checked only
		// on submit.
		phone = phoneInput.getText().toString();
		if(TextUtils.isEmpty(phone)) {
			ToastUtils.show(context, "请输入手机号！");
			return;
		}
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("mobileNo", phone);
		ApiClient.request("sms/getValidNo", params, new VerifyCodeCallback(this));
	}
	
	/**
	 * 发送短信验证码计时器
	 */
	SmsCountDownTimer countDownTimer;
	
	/*
	 * 用户输入
	 */
	private String phone;
	private String verifyCode;

}
