/*
 * Writes the switch's new state to the activity's preferences under "auto" and also copies it into
 * the application's autoVideo flag, so the running app uses the new value at once.
 */
package com.torsabex.ui.activity;

import android.widget.CompoundButton;

/**
 * 自动播放视频开关：保存到 AUTOVIDEO
 */
public class AutoVideoSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private SetActivity activity;

	public AutoVideoSwitchListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.autoVideoPrefs.edit().putBoolean("auto", isChecked).commit();
		activity.app.autoVideo = isChecked;
	}
}
