package com.torsabex.ui.activity;

/** The application was saved: the screen closes with RESULT_OK, and the page shows it applied. */
class SubmitResponseHandler extends ReplyCallback {

	SubmitResponseHandler(SubmitActivity activity) {
		// Gets the same submitDialog that SubmitClickListener shows before the request.
		super(activity, activity.submitDialog, "申请成功");
	}
}
