/*
 * Base for replies of the cosmetics paths. A subclass implements only onReply, which runs solely
 * when the body parses as UTF-8 JSON and its "msg" string is empty.
 */
package com.torsabex.api;

import android.app.Dialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A reply of the cosmetics paths: dismisses the screen's dialog, hands on a reply whose "msg" is
 * empty, and toasts the server's message otherwise.
 */
public abstract class ReplyHandler extends AsyncHttpResponseHandler {
	protected final Context context;
	private final Dialog dialog;

	protected ReplyHandler(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	/**
	 * Anything this throws is caught and printed in onSuccess, and the user sees no toast for it.
	 */
	protected abstract void onReply(JSONObject json) throws Exception;

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (dialog != null)
			dialog.dismiss();
		try {
			JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
			// A body without a "msg" key makes getString throw, so it ends in the catch and
			// onReply is not called.
			String errorMsg = json.getString("msg");
			if (StringUtils.isEmpty(errorMsg))
				onReply(json);
			else
				ToastUtils.show(context, errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (dialog != null)
			dialog.dismiss();
		ToastUtils.show(context, "网络连接失败");
	}
}
