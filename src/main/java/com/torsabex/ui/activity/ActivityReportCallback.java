package com.torsabex.ui.activity;

/** The activity's report was saved: the screen closes with RESULT_OK. */
class ActivityReportCallback extends ReplyCallback {

	/**
	 * Hands ReplyCallback the screen's loading dialog and the toast text.
	 */
	ActivityReportCallback(ReplyActivity activity) {
		super(activity, activity.loadingDialog, "报告已提交");
	}
}
