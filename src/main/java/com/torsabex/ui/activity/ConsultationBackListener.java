package com.torsabex.ui.activity;

/** Back: closes the screen. */
class ConsultationBackListener extends BackClickListener2 {

	/**
	 * Closing comes wholly from BackClickListener2.
	 */
	ConsultationBackListener(ConsultationTypeActivity activity) {
		super(activity);
	}
}
