/*
 * Drives a TextView as a resend button during a countdown: each tick disables it and shows the
 * remaining seconds, and finishing enables it again with the resend label.
 */
package com.torsabex.ui.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送短信验证码计时器：计时中按钮不可点，显示剩余秒数；结束后可重新发送
 */
public class SmsCountDownTimer extends CountDownTimer {
	private TextView sendCodeView;

	public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView sendCodeView) {
		super(millisInFuture, countDownInterval);
		this.sendCodeView = sendCodeView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		sendCodeView.setEnabled(false);
		// Rounds up to whole seconds so 0 never shows while time remains: 59001 ms gives 60, 59000
		// gives 59.
		sendCodeView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		sendCodeView.setEnabled(true);
		sendCodeView.setText("重新获取");
	}
}
