/*
 * Free-trial application form. validateInput copies the four inputs into fields and checks them in
 * a fixed order, and submitApplication posts those same fields with the current user's uid and the
 * activity id to "activite/apply/save". submitApplication reads only the stored fields, not the
 * inputs, so validateInput must run first. Otherwise the values sent are null or out of date.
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
 * 描述：免费试用申请
 */
public class SubmitActivity extends BaseActivity {
    private TextView backButton;
    private TextView titleText;
    private TextView submitButton;

    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    private EditText reasonInput;

    MyProgressDialog submitDialog;

    private String name;
    private String phone;
    private String address;
    private String reason;

    private Account user;
    private int activityId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        submitDialog = new MyProgressDialog(this, R.style.ProgressDialog);
        user = MyApplication.getInstance().getAccount();
        // Missing extras give activity id 0. The key spelling "activiteId" matches the request
        // parameter.
        activityId = getIntent().getIntExtra("activiteId", 0);
        initViews();
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.backText);
        titleText = (TextView) findViewById(R.id.titleText);
        submitButton = (TextView) findViewById(R.id.submitButton);
        nameInput = (EditText) findViewById(R.id.nameInput);
        phoneInput = (EditText) findViewById(R.id.phoneInput);
        addressInput = (EditText) findViewById(R.id.addressInput);
        reasonInput = (EditText) findViewById(R.id.reasonInput);

        backButton.setOnClickListener(new SubmitBackClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 描述：申请信息校验
     */
    final boolean validateInput() {
        // Stored in fields because submitApplication sends these copies, not the live input text.
        name = nameInput.getText().toString();
        phone = phoneInput.getText().toString();
        address = addressInput.getText().toString();
        reason = reasonInput.getText().toString();

        boolean result = false;
        String msg = "";
        try {
            // Checks stop at the first failure. For example, an empty name together with a badly
            // formatted phone shows only the name message.
            if (TextUtils.isEmpty(name)) {
                result = false;
                msg = "请输入真实姓名！";
            } else if (TextUtils.isEmpty(phone)) {
                result = false;
                msg = "请输入手机号！";
            } else if (!StringUtils.isPhoneNumber(phone)) {
                result = false;
                msg = "手机号格式不正确！";
            } else if (TextUtils.isEmpty(address)) {
                result = false;
                msg = "请输入收货地址！";
            } else if (TextUtils.isEmpty(reason)) {
                result = false;
                msg = "请输入申请理由！";
            } else {
                result = true;
            }
            // Only one toast is shown, with the message of the first failed check.
            if (!result) {
                ToastUtils.show(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 描述：提交申请信息到服务器
     */
    final void submitApplication() {
        RequestParams params = new RequestParams();
        // The account is read once in onCreate, and its uid identifies the applicant.
        params.put("userId", user.getUid());
        params.put("activiteId", activityId);
        params.put("mobileNo", phone);
        params.put("realname", name);
        params.put("address", address);
        params.put("applyReason", reason);
        ApiClient.request("activite/apply/save", params, new SubmitResponseHandler(this));
    }
}
