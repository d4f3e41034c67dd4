/*
 * Builds a share sheet pinned to the bottom of the screen with two share targets, a title and a
 * cancel button. build inflates the layout, sets the window to full width at the bottom and looks
 * up the views. It attaches click listeners to both targets and the cancel button, each
 * constructed with this instance. setTitle and show use views or the dialog created in build, so
 * both must be called after it.
 */
package com.torsabex.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.util.DisplayUtils;

public class ShareWeChatDialog 
{
	Dialog dialog;

	private Context context;
	private View contentView;
	private Display display;
	private LinearLayout friendsLayout,momentsLayout;
	private TextView titleView;
	private Button cancelButton;
	private int itemWidth;
	/**
	 * Package-visible, so click listener classes in this package can read it through the instance
	 * they receive.
	 */
	OnShareListener listener;
	
	public void setOnShareListener(OnShareListener listener)
	{
		this.listener = listener;
	}
	public ShareWeChatDialog(Context context)
	{
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	public void setTitle(String title)
	{
		titleView.setText(title);
	}
	public ShareWeChatDialog build()
	{
		contentView = LayoutInflater.from(context)
				.inflate(R.layout.dialog_share_wechat, null);
		// Minimum width equal to the display width, so the sheet spans the screen.
		contentView.setMinimumWidth(display.getWidth());
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();

		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Together with MATCH_PARENT width and WRAP_CONTENT height, this anchors the sheet along
		// the bottom-left edge.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

		itemWidth = DisplayUtils.getScreenSize(context)[0] / 4;
		friendsLayout = (LinearLayout)contentView.findViewById(R.id.share_wechat_friends);
		momentsLayout = (LinearLayout)contentView.findViewById(R.id.share_wechat_moments);
		titleView = (TextView)contentView.findViewById(R.id.share_to_sns_title);
		cancelButton = (Button) contentView.findViewById(R.id.cancel);
		
		friendsLayout.setOnClickListener(new ShareFriendsClickListener(this));
		momentsLayout.setOnClickListener(new ShareMomentsClickListener(this));
		cancelButton.setOnClickListener(new ShareCancelClickListener(this));
		return this;
	}
	public void show()
	{
		this.dialog.show();
	}
}
