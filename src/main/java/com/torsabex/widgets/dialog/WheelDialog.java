/*
 * Shows a date picker pinned to the bottom of the screen with year, month and day wheels, starting
 * on today's date. build inflates the layout, sets the window to full width at the bottom, calls
 * initWheels and wires the confirm and cancel taps to listeners constructed with this instance.
 * initWheels styles the three wheels, sets the month and year adapters and selections, and then
 * fills the day wheel. updateDays rebuilds the day adapter for the selected year and month and
 * keeps the day selection within that month. One scroll listener, also given this instance, is
 * shared by the month and year wheels.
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
import android.widget.TextView;

import com.torsabex.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class WheelDialog {
	Dialog dialog;

	private Context context;
	private View contentView;
	private Display display;
	
	WheelView yearWheel,monthWheel,dayWheel;
	
	int selectedYear,selectedMonth,selectedDay;
	private TextView cancelView,confirmView;
	OnDateSetListener dateListener;
	
	private MonthWheelAdapter monthAdapter;
	private NumberRangeWheelAdapter yearAdapter;
	
	private int [] shadowColors = new int[]{0xFFFFFFFF,0x99FFFFFF,0x66FFFFFF};
	
	/**
	 * Labels for months 1 to 12; label index i matches Calendar month i, which is zero-based.
	 */
	private String [] monthNames = new String [] {"1","2","3","4","5","6","7","8","9","10","11","12"};
	
	
	public void setOnDateSetListener(OnDateSetListener listener)
	{
		this.dateListener = listener;
	}
	
	public WheelDialog(Context context)
	{
		this.context  = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	public WheelDialog build()
	{
		contentView = LayoutInflater.from(context)
				.inflate(R.layout.dialog_wheel, null);
		contentView.setMinimumWidth(display.getWidth());
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();

		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

		cancelView = (TextView)contentView.findViewById(R.id.cancel);
		confirmView = (TextView)contentView.findViewById(R.id.wheel_comfirm);
		initWheels();
		cancelView.setOnClickListener(new WheelCancelClickListener(this));
		confirmView.setOnClickListener(new WheelConfirmClickListener(this));
		return this;
	}
	
	public void show()
	{
		this.dialog.show();
	}
	private void initWheels()
	{
		yearWheel = (WheelView)contentView.findViewById(R.id.wheel_year);
		monthWheel = (WheelView)contentView.findViewById(R.id.wheel_month);
		dayWheel = (WheelView)contentView.findViewById(R.id.wheel_day);
		yearWheel.setShadowColor(shadowColors);
		monthWheel.setShadowColor(shadowColors);
		dayWheel.setShadowColor(shadowColors);
		
		yearWheel.setWheelBackground(R.drawable.dialog_btn_bg);
		yearWheel.setWheelForeground(R.drawable.dialog_wheel_gradient);
		monthWheel.setWheelBackground(R.drawable.dialog_btn_bg);
		monthWheel.setWheelForeground(R.drawable.dialog_wheel_gradient);
		
		dayWheel.setWheelBackground(R.drawable.dialog_btn_bg);
		dayWheel.setWheelForeground(R.drawable.dialog_wheel_gradient);
		
		WheelScrollListener wheelScrollListener = new WheelScrollListener(this);
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so it serves directly as the month wheel index.
		int curMonth = calendar.get(Calendar.MONTH);
		
		//month
		monthAdapter = new MonthWheelAdapter(this,context, monthNames, curMonth);
		monthAdapter.setTextColor(context.getResources().getColor(R.color.white));
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(curMonth);
		monthWheel.addScrollingListener(wheelScrollListener);
		
		int curYear = calendar.get(Calendar.YEAR);
		// Years run from 50 before to 50 after the current year, 101 items, so index 50 is the
		// current year.
		yearAdapter = new NumberRangeWheelAdapter(this,context,curYear - 50, curYear +50, 0);
		yearAdapter.setTextColor(context.getResources().getColor(R.color.white));
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(50);
		yearWheel.addScrollingListener(wheelScrollListener);
		
		
		
		// Month and year selections must be set first, because updateDays reads both wheels'
		// current items.
		updateDays(yearWheel, monthWheel, dayWheel);
        // Day index is day of month minus one, selected once the day adapter exists.
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		
	}
	
	 void updateDays(WheelView year, WheelView month, WheelView day) 
	 {
        Calendar calendar = Calendar.getInstance();
        // the year wheel is centered on the current year, read it before clearing
        int curYear = calendar.get(Calendar.YEAR);
        // clear drops today's day and time, so the month length depends only on the year and month
        // set next.
        calendar.clear();
        // Turns the wheel index back into a year: index 50 is this year, index 48 is two years
        // earlier.
        calendar.set(Calendar.YEAR, curYear + year.getCurrentItem() - 50);
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        // Length of the chosen month, e.g. 29 for February in a leap year and 28 otherwise.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // After clear only the year and month are set, so the day of month reads 1 and this
        // argument is 0.
        NumberRangeWheelAdapter dayAdapter = new NumberRangeWheelAdapter(this,context, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayAdapter.setTextColor(context.getResources().getColor(R.color.white));
        day.setViewAdapter(dayAdapter);
        // Keeps the selection inside the new month: index 30 (the 31st) in a 30-day month gives
        // min(30, 31) = 30, the 30th, index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay-1, true);
    }
	
	
}
