package com.torsabex.ui.activity;

import android.view.View;

/** Send: the pictures go up, then the text is sent with them. */
class ReplySubmitClick implements View.OnClickListener {
	private final ReplyActivity activity;

	ReplySubmitClick(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is read now, before submit, which sends it once the pictures are up.
		activity.content = activity.contentInput.getText().toString();
		activity.submit();
	}
}
