/*
 * Lists category titles from a shared list. Each row's count is worked out on bind by scanning the
 * product list for entries with that category name and an item other than -1. Delete asks the
 * parent DragSortListView to remove the position and then notifies the ICallBack.
 */
package com.torsabex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Product;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

/**
 * HomeFragment's sort panel: one row per category, with its drag handle, its name with the number
 * of its products, and a delete button that removes it through the list's remove listener.
 */
public class SortAdapter extends BaseAdapter {

	public interface ICallBack {
		void onDel();
	}

	private Context context;
	private List<String> titleList;
	/**
	 * Optional; until it is set, every count shows 0.
	 */
	private List<Product> productDataList;
	private ICallBack callBack;

	public SortAdapter(Context context, List<String> titleList) {
		this.context = context;
		this.titleList = titleList;
	}

	public void setProductDataList(List<Product> productDataList) {
		this.productDataList = productDataList;
	}

	public void setCallBack(ICallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
		}
		String title = titleList.get(position);
		int size = 0;
		if (productDataList != null) {
			for (Product p : productDataList) {
				// Products whose item is -1 are left out, so a title with two such products and
				// three others shows (3).
				if (p.getItem() != -1 && title.equals(p.getCategoryName())) {
					size++;
				}
			}
		}
		((TextView) convertView.findViewById(R.id.sort_title)).setText(title + "(" + size + ")");
		convertView.findViewById(R.id.sort_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DragSortListView) parent).removeItem(position);
				if (callBack != null) {
					callBack.onDel();
				}
			}
		});
		return convertView;
	}
}
