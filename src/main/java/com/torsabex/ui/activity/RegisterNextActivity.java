/*
 * Second step of registration or password reset: it takes the phone, verification code and type
 * from the intent, asks for the password twice, then sends either a registration request or a
 * password update. Both requests pass the password through StringUtils.encrypt and include the
 * verification code. Their responses go to RegisterCallback or UpdatePasswordCallback. loginUser
 * is not called within this class, and it depends on tel and password having already been set by
 * onCreate and validatePasswords.
 */
package com.torsabex.ui.activity;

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

public class RegisterNextActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private LinearLayout contentLayout;
	private EditText passwordInput;
	private EditText confirmInput;
	private TextView titleText;
	private Button submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_next);
		// These are the extras RegisterActivity puts in the intent. getStringExtra returns null
		// for tel or verify if the screen is opened without them.
		type = getIntent().getIntExtra("type", 0);
		tel = getIntent().getStringExtra("tel");
		verifyCode = getIntent().getStringExtra("verify");
		initViews();
	}
	
	/** .
	 * 初始化界面及控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.title);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		passwordInput = (EditText) findViewById(R.id.first_input);
		confirmInput = (EditText) findViewById(R.id.second_input);
		submitButton = (Button) findViewById(R.id.submit_btn);

		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// Only the registration flow sets hints; the reset flow keeps the hints from the layout.
		if(type == 0) {
			titleText.setText("创建密码");
			submitButton.setText("注册");
			passwordInput.setHint("请输入密码");
			confirmInput.setHint("请再次输入密码");
		}
		else {
			titleText.setText("创建新密码");
			submitButton.setText("完成");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.submit_btn:
			if(validatePasswords()) {
				// Any type other than 0 leads to a password update.
				if(type == 0)
					registerUser();
				else updatePassword();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 验证密码
	 */
	private boolean validatePasswords() {
		boolean valid = false;
		
		password = passwordInput.getText().toString();
		confirmPassword = confirmInput.getText().toString();
		String alertString = "";
		
		try {
			// The checks run in order: empty password, empty confirmation, then mismatch. equals
			// is exact, so "abc" and "abc " fail with the mismatch message.
			if(TextUtils.isEmpty(password)) {
				alertString = "请输入密码！";
				valid = false;
			}
			else if(TextUtils.isEmpty(confirmPassword)) {
				alertString = "请再次输入密码！";
				valid = false;
			}
			else if(!password.equals(confirmPassword)) {
				alertString = "两次密码输入不一致！";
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
	 * 注册用户
	 */
	private void registerUser() {
		progressDialog.show();
		RequestParams params = new RequestParams();
		// For registration the phone is sent as "username", while updatePassword sends it as
		// "mobileNo".
		params.put("username", tel);
		params.put("password",  StringUtils.encrypt(password));
		params.put("type", 4);
		params.put("validNo", verifyCode);
		ApiClient.request("user/register", params, new RegisterCallback(this));
	}
	
	/**
	 * 更新密码
	 */
	private void updatePassword() {
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("mobileNo", tel);
		params.put("password", StringUtils.encrypt(password));
		params.put("validNo", verifyCode);
		ApiClient.request("user/updatePassword", params, new UpdatePasswordCallback(this));
	}
	
	/**
	 * 登陆
	 */
	final void loginUser() {
		RequestParams params = new RequestParams();
		params.put("username", tel);
		params.put("password",  StringUtils.encrypt(password));
		// The salt constant is prefixed to the plain password and the result is encrypted. This
		// value is sent as md5Password alongside the separately encrypted plain password.
		String saltedPassword = "YOUR_PASSWORD_SALT" + password;
		params.put("md5Password", StringUtils.encrypt(saltedPassword));
		params.put("type", 4);
		ApiClient.request("user/login", params, new LoginCallback2(this));
	}
	
	/*
	 * 用户输入
	 */
	private String tel;
	private String verifyCode;
	private String password;
	private String confirmPassword;
	/**
	 * Defaults to 0, the registration flow, matching the intent default.
	 */
	private int type = 0;
}
