/*
 * Builds a dialog pinned to the bottom of the screen that shows a grid of size choices and routes
 * taps to a listener. The constructor only captures the context and default display. build
 * inflates the layout, stretches the window to full width at the bottom and computes a
 * quarter-screen item width. It then gives the grid an adapter and a click listener, each
 * constructed with this instance. show must follow build, since the dialog exists only after it.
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
import android.widget.GridView;

import com.torsabex.R;
import com.torsabex.util.DisplayUtils;

public class OpenShelfDialog 
{
	Dialog dialog;

	Context context;
	private View contentView;
	private Display display;
	private GridView gridView;
	int itemWidth;
	/**
	 * Sixteen public labels offered as the size choices.
	 */
	public String [] sizeOptions = new String[] {"1M", "2M", "3M", "4M", "6M","9M","12M","15M","18M","20M","24M","30M","36M","48M","60M","\u221e"};
			
	OnSelectSizeListener selectListener;
	public OpenShelfDialog(Context context)
	{
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	public void setOnSelectListener(OnSelectSizeListener listener)
	{
		this.selectListener = listener;
	}
	
	public OpenShelfDialog build()
	{
		contentView = LayoutInflater.from(context)
				.inflate(R.layout.dialog_shelf_size, null);
		contentView.setMinimumWidth(display.getWidth());
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();

		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

		// A quarter of the screen width in pixels, for example 270 on a 1080-pixel-wide screen.
		itemWidth = DisplayUtils.getScreenSize(context)[0] / 4;
		gridView = (GridView) contentView.findViewById(R.id.shelf_size_grid);
		gridView.setAdapter(new ShelfSizeAdapter(this));
		gridView.setOnItemClickListener(new ShelfItemClickListener(this));
		return this;
	}
	
	public void show()
	{
		this.dialog.show();
	}

}
