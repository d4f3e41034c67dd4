package com.torsabex.ui.activity;

import android.view.View;

import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;

/** Send: the text is needed; then the pictures go up and the text is sent with them. */
class ReplySubmitClick implements View.OnClickListener {
	private final ReplyActivity activity;

	ReplySubmitClick(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.content = activity.contentInput.getText().toString();
		if (StringUtils.isBlank(activity.content)) {
			ToastUtils.show(activity, "请输入内容");
			return;
		}
		activity.submit();
	}
}
