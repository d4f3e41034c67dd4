/*
 * Handles the news detail reply. It shows the date and sets the like and favourite boxes from the
 * server's values. A missing "content" shows the error message, and a network failure shows a
 * toast.
 */
package com.torsabex.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.bean.NewInfo;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * The news detail: its date and the user's like and favourite as the server holds them.
 */
class NewsDetailCallback extends AsyncHttpResponseHandler {
	private final SelectedActivity activity;

	NewsDetailCallback(SelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Dismissed first, so the dialog closes whether or not content came back.
		activity.progressDialog.dismiss();
		Map<String, Object> map = JsonUtil.parseNewInfo(new String(responseBody));
		NewInfo info = (NewInfo) map.get("content");
		// A reply without content leaves the date and both boxes unchanged.
		if (info == null) {
			ToastUtils.show(activity, (String) map.get("errorMsg"));
			return;
		}
		if (!StringUtils.isEmpty(info.getUpdateTime()))
			activity.dateView.setText(info.getUpdateTime().split(" ")[0]);
		// The like box follows the info's hot flag.
		activity.likeCheckBox.setChecked(info.isHot());
		activity.favoriteCheckBox.setChecked(info.isFavorite());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		ToastUtils.show(activity, "网络连接失败");
	}
}
