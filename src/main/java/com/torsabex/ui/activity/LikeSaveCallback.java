package com.torsabex.ui.activity;

import android.widget.CheckBox;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ToastUtils;

import org.apache.http.Header;

import java.util.Map;

/**
 * The news was liked: the like box shows it and the like list is read again. The favourite and
 * unlike answers do the same with their own box and state.
 */
class LikeSaveCallback extends AsyncHttpResponseHandler {
	final SelectedActivity activity;
	private final CheckBox checkBox;
	private final boolean checked;

	LikeSaveCallback(SelectedActivity activity) {
		this(activity, activity.likeCheckBox, true);
	}

	/**
	 * The box changes only after the server confirms, and then it takes the checked value.
	 */
	LikeSaveCallback(SelectedActivity activity, CheckBox checkBox, boolean checked) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.checked = checked;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Map<String, String> map = JsonUtil.parseReply(new String(responseBody));
		// Any "result" key counts as success; without it, the reply's errorMsg is shown.
		if (map.containsKey("result")) {
			checkBox.setChecked(checked);
			// Only the like box reloads the like list; other boxes just take their state.
			if (checkBox == activity.likeCheckBox)
				activity.loadLikeList();
		} else {
			ToastUtils.show(activity, map.get("errorMsg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.show(activity, "网络连接失败");
	}
}
