package com.torsabex.ui.activity;

import android.view.View;

/**
 * Once contact and content are filled in, uploads the pictures one after the other (the last
 * upload sends the feedback), or sends the feedback at once when there are none.
 */
class FeedbackSubmitListener implements View.OnClickListener {
	private final FeekBackActivity feedback;

	FeedbackSubmitListener(FeekBackActivity feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v) {
		if (!feedback.validateInput()) {
			return;
		}
		// Keys from an earlier, failed try are dropped, so a retry starts fresh.
		feedback.uploadedUrls.clear();
		// With pictures, the feedback is sent only after the last upload.
		if (feedback.picUris.size() > 0) {
			feedback.fetchUploadToken(0);
		} else {
			feedback.progressDialog.show();
			feedback.submitFeedback();
		}
	}
}
