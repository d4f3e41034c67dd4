package com.torsabex.ui.activity;

/** The report was saved: the screen closes with RESULT_OK. */
class ReportSaveCallback extends ReplyCallback {

	ReportSaveCallback(ReportActivity activity) {
		// Works as a reply save, with the report screen's dialog and "报告已提交".
		super(activity, activity.loadingDialog, "报告已提交");
	}
}
