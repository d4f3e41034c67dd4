/*
 * A full-width, focusable popup that shows the duration labels in name as a grid, sizing a spacer
 * view in each cell from a quarter-screen width computed once in the constructor. A tap looks up
 * the label by grid position, passes it to the OnSureClickListener and then dismisses the popup,
 * so the listener must be set before the popup is shown.
 */
package com.torsabex.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.util.GlobalTools;

public class OpenShelfPopupWindow extends PopupWindow{

	private View view;
    private Context context; 
    private OnSureClickListener sureClickListener;
	private int width;
	/**
	 * Grid order follows this array: the adapter count and the label reported on a tap both index
	 * into it.
	 */
	public String[] name={"1M","2M","3M","4M","6M","9M","12M","15M","18M","20M","24M","30M","36M","48M","60M","∞"};
	private GridView gridView;
	@SuppressLint("InflateParams")
	public OpenShelfPopupWindow(Activity context, OnClickListener itemclick) {
		super(context);
		this.context=context;
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// First element of getScreenSize divided by four, e.g. 1080 becomes 270, reused for every
		// cell.
		width=GlobalTools.getScreenSize(context)[0]/4;
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(R.layout.pop_open, null);
		gridView=(GridView)view.findViewById(R.id.grid);
		gridView.setAdapter(new MyAdapter());
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View itemView, int position, long id) {
				// Position indexes name directly, so tapping the fifth cell reports "6M".
				sureClickListener.onSure(name[position]);
				OpenShelfPopupWindow.this.dismiss();
			}
		});
		this.setContentView(view);
		//设置PopupWindow可获得焦点
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black)));
	}
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return name.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChildHolder childHolder;
			// Only new cells are inflated; recycled cells get their looked-up views back from the
			// tag.
			if(convertView==null){
				childHolder=new ChildHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_open, null);
				childHolder.name=(TextView) convertView.findViewById(R.id.open_shelf);
				childHolder.view=convertView.findViewById(R.id.view);
				convertView.setTag(childHolder);
			}else{
				childHolder=(ChildHolder) convertView.getTag();
			}
			// The width is reapplied on every bind, so recycled cells also keep the quarter-screen
			// width.
			LayoutParams para=childHolder.view.getLayoutParams();
			para.width=width;
			childHolder.view.setLayoutParams(para);
			childHolder.name.setText(name[position]);
			return convertView;
		}
		class ChildHolder{
			TextView name;
			View view;
		}
	}
	public void setOnSureClickListener(OnSureClickListener sureClickListener)
	{
		this.sureClickListener = sureClickListener;
	}
	public interface OnSureClickListener
	{
		void onSure(String name);
	}
}
