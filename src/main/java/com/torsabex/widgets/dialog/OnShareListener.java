package com.torsabex.widgets.dialog;

/**
 * Told where the user chose to share: ShareUtil.FRIENDS or ShareUtil.MOMENTS.
 */
public interface OnShareListener {
	/**
	 * Called after the share dialog has closed.
	 */
	void onShare(int toWhere);
}
