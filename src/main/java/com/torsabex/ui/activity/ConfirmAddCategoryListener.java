/*
 * Handles the confirm button of SortProductActivity's category-name dialog. It reads the typed
 * text from the dialog builder and refuses it with a toast when it is empty or already in
 * titleList. Otherwise it appends the name and refreshes the adapter.
 */
package com.torsabex.ui.activity;

import android.content.DialogInterface;

import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.ConfirmsEditDialog;

/** Adds the typed category at the end of the list; an empty or repeated name is refused. */
public class ConfirmAddCategoryListener implements DialogInterface.OnClickListener {
	private final SortProductActivity activity;
	private final ConfirmsEditDialog.Builder builder;

	public ConfirmAddCategoryListener(SortProductActivity activity, ConfirmsEditDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = builder.getText();
		if (StringUtils.isEmpty(name)) {
			ToastUtils.show(activity, "请输入分类");
		} else if (activity.titleList.contains(name)) {
			ToastUtils.show(activity, "分类名称不能重复！");
		} else {
			activity.titleList.add(name);
			activity.adapter.notifyDataSetChanged();
			// Only the accepted branch calls dismiss; the refusing branches just show a toast.
			dialog.dismiss();
		}
	}
}
