/*
 * Shows one ingredient passed in the intent as "component": a header with its names, CAS number,
 * coloured danger index and a composed description, above a paging list of products that contain
 * it. onCreate binds the header, shows the progress dialog and requests the first page. loadMore
 * sets loadingMore so the next request starts after the products already held. The cart badge is
 * refreshed on every resume from the shared cart in MyApplication.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.api.ProductApi;
import com.torsabex.model.Ingredient;
import com.torsabex.model.Product;
import com.torsabex.ui.adapter.ProductListAdapter;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.CircleView;
import com.torsabex.widgets.MyProgressDialog;
import com.torsabex.widgets.PagingListView;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class ComponentDtlActivity extends BaseActivity implements View.OnClickListener {

	private Ingredient component;

	/**
	 * views
	 */
	private ImageView backButton;
	private ImageView shareButton;
	private TextView subtitleView;
	private TextView titleView;
	private RelativeLayout cartLayout;
	private CircleView cartBadge;
	PagingListView listView;

	private AutofitTextView nameCnView;
	private AutofitTextView nameEnView;
	private TextView casView;
	private TextView dangerView;
	private TextView descriptionView;
	List<Product> productList;
	ProductListAdapter productAdapter;
	/**
	 * This method only sets the flag and re-requests; nothing in this class clears loadingMore.
	 */
	final void loadMore() {
		loadingMore = true;
		loadData();
	}

	/**
	 * offset and pageSize are sent with each request; offset is recomputed in loadData.
	 */
	int offset = 0;
	int pageSize = 10;
	boolean firstLoad = true;
	boolean loadingMore = false;
	MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903068);
		progressDialog = new MyProgressDialog(this, 2131165454);
		initViews();

		component = (Ingredient) getIntent().getSerializableExtra("component");
		bindData();
		progressDialog.show();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateCartBadge();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_layout);
		shareButton = (ImageView) findViewById(R.id.share_img);
		subtitleView = (TextView) findViewById(R.id.subtitle_view);
		titleView = (TextView) findViewById(R.id.title_text);
		cartLayout = (RelativeLayout) findViewById(R.id.cart_layout);
		cartBadge = (CircleView) findViewById(R.id.circle_basket);
		cartBadge.setBackgroundColor(getResources().getColor(2131361836));
		listView = (PagingListView) findViewById(R.id.list_view);
		View header = getLayoutInflater().inflate(
				2130903157, null);

		nameCnView = (AutofitTextView) header.findViewById(R.id.name_cn_text);
		nameEnView = (AutofitTextView) header.findViewById(R.id.name_en_text);
		casView = (TextView) header.findViewById(R.id.cas_text);
		descriptionView = (TextView) header.findViewById(R.id.desc_text);
		dangerView = (TextView) header.findViewById(R.id.danger_level_text);

		listView.addHeaderView(header);
		listView.setClickCallBack(new ComponentListClickCallBack(this));

		productAdapter = new ProductListAdapter(this, 2130903145);
		productAdapter.setListener(new ComponentProductListener(this));
		listView.setAdapter(productAdapter);

		backButton.setOnClickListener(this);
		findViewById(R.id.shake_view).setOnClickListener(this);
	}

	private void loadData() {
		if (loadingMore) {// 刷新
			// When loading more, the next page starts at the number of products already held: with
			// 20 loaded and pageSize 10, the request asks for items 20 to 29. With no list yet, it
			// starts at 0.
			offset = productList == null ? 0 : productList.size();
		} else {
			offset = 0;
		}
		// component must already be set from the intent, as onCreate does before the first call.
		ProductApi.getProductsByIngredient(component.getId(), offset, pageSize,
				new ComponentProductsHandler(this));
	}

	private void bindData() {
		nameCnView.setText(component.getName());

		nameEnView.setText(component.getEnName());
		casView.setText("CAS:" + component.getCas());

		String levelTxt = "危险指数：" + component.getDangerIndex();
		SpannableStringBuilder ssb = new SpannableStringBuilder(levelTxt);
		double level = component.getDangerIndex();
		// Three bands pick the number's colour: up to 3, above 3 up to 7, and above 7. A value of
		// 5.0 takes the middle colour.
		int colorId = level <= 3 ? 2131361880
				: level <= 7 ? 2131361909 : 2131361836;
		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources()
				.getColor(colorId));
		// The span starts at index 5, just after the five-character label, so only the number is
		// coloured.
		ssb.setSpan(fcs, 5, levelTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		dangerView.setText(ssb);

		String activeText = component.isActive() ? "该成分为活性成分" : "";
		String acneText = component.isAcneCausing() ? "包含该成分的化妆品可能致痘噢。" : "";
		String aliasText = "";
		if (!StringUtils.isEmpty(component.getAlias())) {
			aliasText = "还有人称它为" + component.getAlias() + "。";
		}
		// Without an alias, a newline separates the description from any active and acne notes.
		// With an alias, the alias sentence ends in a full stop and the description runs on. An
		// active ingredient with no alias gives the active note, a newline, then the description.
		String descriptionText = aliasText.equals("") ? "\n" + component.getDescription() : component.getDescription();
		StringBuffer description = new StringBuffer("");
		description.append(activeText).append(acneText).append(aliasText).append(descriptionText);
		descriptionView.setText(description.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.shake_view:
			startActivity(new Intent(context, ProductDbActivity.class));
			break;
		default:
			break;
		}
	}

	final void updateCartBadge() {
		int num = MyApplication.getInstance().getCartItems().size();
		// The whole cart layout hides when the cart is empty; otherwise the badge shows the item
		// count.
		if (num > 0) {
			cartLayout.setVisibility(View.VISIBLE);
			cartBadge.setText(String.valueOf(num));
		} else {
			cartLayout.setVisibility(View.GONE);
		}
	}
}
