/*
 * Shows a spending breakdown passed in by the caller: a pie chart and a colour legend in a list
 * header, followed by the list of products. The intent must carry "values", "titles", "allMoney"
 * and "productDataList"; values and titles are used without null checks. Sharing captures the
 * chart area as a bitmap and stacks an icon and a caption under it. The result goes to ShareUtil
 * for the platform chosen in the share dialog.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.R;
import com.torsabex.bean.Product;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.ShareUtil;
import com.torsabex.widgets.MyGridView;
import com.torsabex.widgets.PieChart;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.torsabex.widgets.dialog.ShareWeChatDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillAcitvity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private ImageView shareButton;
	private ListView listView;
	private TextView titleView;
	List<Integer> colors;
	int[] values;
	private String[] titles;
	private double allMoney;
	private PieChart pieChart;
	private MyGridView legendGrid;
	private View chartContainer;

	/**
	 * data
	 */
	private ArrayList<Product> productList;

	private BaseListAdapter<Product> productAdapter;

	private BaseListAdapter<String> legendAdapter;

	private ShareWeChatDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903166);
		initViews();
		loadData();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_img);
		titleView = (TextView) findViewById(R.id.title_text);
		shareButton = (ImageView) findViewById(R.id.worth_img);
		listView = (ListView) findViewById(R.id.list_view);
		View chartHeader = LayoutInflater.from(BillAcitvity.this).inflate(
				2130903121, null);
		pieChart = (PieChart) chartHeader.findViewById(R.id.doughnut_id);
		legendGrid = (MyGridView) chartHeader.findViewById(R.id.legend_grid);
		chartContainer = chartHeader.findViewById(R.id.chart_container);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(chartHeader);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	private void loadData() {
		values = getIntent().getIntArrayExtra("values");
		titles = getIntent().getStringArrayExtra("titles");
		allMoney = getIntent().getDoubleExtra("allMoney", 0);
		productList = (ArrayList<Product>) getIntent().getSerializableExtra(
				"productDataList");

		colors = new ArrayList<Integer>();
		// Colours cycle through five resource colours by index modulo 5. Seven slices get colours
		// 0,1,2,3,4,0,1, so slices five apart share a colour.
		for (int i = 0; i < values.length; i++) {
			switch (i % 5) {
			case 0:
				colors.add(getResources().getColor(2131361889));
				break;
			case 1:
				colors.add(getResources().getColor(2131361890));
				break;
			case 2:
				colors.add(getResources().getColor(2131361891));
				break;
			case 3:
				colors.add(getResources().getColor(2131361892));
				break;
			case 4:
				colors.add(getResources().getColor(2131361893));
				break;
			default:
				break;
			}
		}

		pieChart.setData(values, titles, allMoney, colors);

		legendAdapter = new BillLegendAdapter(BillAcitvity.this, BillAcitvity.this, 2130903127);
		List<String> titleList = new ArrayList<String>();
		// The legend shows the same titles, copied into a list because the adapter takes a List.
		Collections.addAll(titleList, titles);
		legendGrid.setAdapter(legendAdapter);
		legendAdapter.setData(titleList);

		productAdapter = new BillProductAdapter(BillAcitvity.this, BillAcitvity.this,
				2130903128);
		listView.setAdapter(productAdapter);
		// Product rows sit below the chart header in the same ListView, so the chart scrolls away
		// with the list.
		productAdapter.setData(productList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.worth_img:
			showShareDialog();
			break;
		default:
			break;
		}
	}

	private void showShareDialog() {
		// The dialog is built once on first use and then reused, so its listener stays set for
		// every later show.
		if (shareDialog == null) {
			shareDialog = new ShareWeChatDialog(BillAcitvity.this);
			shareDialog.setOnShareListener(new BillShareListener(this));
			shareDialog.build();
		}
		shareDialog.show();
	}

	/**
	 * Called with the platform picked in the dialog; it snapshots chartContainer as it is
	 * currently drawn.
	 */
	final void shareChart(int platform) {
		ShareUtil.shareImage(BillAcitvity.this, platform,
				composeShareImage(BillAcitvity.this, DisplayUtils.getViewBitmap(chartContainer)));
	}

	/**
	 * Builds a new bitmap as wide as the chart and tall enough for the chart, the icon and 50 px
	 * of padding; a 1080 by 900 chart with a 120 px icon gives 1080 by 1070. The chart is drawn at
	 * the top over the background colour, and the icon and a wrapped caption share the strip below
	 * it.
	 */
	public static Bitmap composeShareImage(Context context, Bitmap chartBmp) {
		Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(),
				2130837640);
		int bmHeight = iconBmp.getHeight();
		int padding = 50;
		Bitmap shareImg = Bitmap.createBitmap(chartBmp.getWidth(),
				chartBmp.getHeight() + bmHeight + padding,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shareImg);
		canvas.drawColor(context.getResources().getColor(2131361888));// 需要绘制的图片的背景色
		Paint chartPaint = new Paint();
		chartPaint.setDither(true); // 获取更清晰的图像采样
		chartPaint.setFilterBitmap(true);// 过滤一些
		canvas.drawBitmap(chartBmp, 0, 0, chartPaint);
		Paint iconPaint = new Paint();
		// 小图标和文字
		int screenWidth = DisplayUtils.getScreenSize(context)[0];
		// The icon's left edge is 130 dp left of the screen centre, so icon and caption span about
		// 260 dp around the centre. This uses the screen width, not the chart bitmap's width.
		int sx = screenWidth / 2 - DisplayUtils.dip2px(context, 130f);
		int sy = chartBmp.getHeight() + DisplayUtils.dip2px(context, 10f);
		canvas.drawBitmap(iconBmp, sx, sy, iconPaint);

		TextPaint textPaint = new TextPaint();
		textPaint.setARGB(0xff, 0xff, 0, 0);
		textPaint.setTextSize(DisplayUtils.sp2px(context, 16f));
		textPaint.setColor(context.getResources().getColor(2131361880));
		StaticLayout layout = new StaticLayout(
				"凹凹啦帮我整理了化妆品花费你也赶紧来看看吧", textPaint,
				DisplayUtils.dip2px(context, 130f) * 2 - iconBmp.getWidth() - 30,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		// Moves the origin to 50 px right of the icon and 15 dp below the chart, so the caption
		// layout draws beside the icon.
		canvas.translate(iconBmp.getWidth() + sx + 50,
				chartBmp.getHeight() + DisplayUtils.dip2px(context, 15f));
		layout.draw(canvas);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return shareImg;

	}

}
