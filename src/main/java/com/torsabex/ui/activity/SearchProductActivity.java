/*
 * Search screen with two tabs: 0 for new products and 1 for ingredients. Each tab has its own
 * keyword, result list, history-mode flag and cached hot words. search starts a fresh query at
 * offset 0. The loadMore methods set loadingMore, so the next request starts after the results
 * already held; response handlers receive this activity, the tab and the keyword. saveHistory
 * keeps the three newest keywords per tab in a PushStore named after this class. The cart badge
 * follows the application's cart, and leaving by back or cancel clears that cart.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.net.ApiClient;
import com.torsabex.model.Ingredient;
import com.torsabex.model.Product;
import com.torsabex.model.SearchWord;
import com.torsabex.ui.adapter.IngredientAdapter;
import com.torsabex.ui.adapter.ProductAdapter;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.PushStore;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.CircleView;
import com.torsabex.widgets.MyProgressDialog;
import com.torsabex.widgets.PagingListView;
import com.torsabex.widgets.adapter.BaseListAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 成分添加搜索届面
 * 
 */
public class SearchProductActivity extends BaseActivity implements OnClickListener
{

	private int cateType; // 分类

	/**
	 * 是否加载更多
	 */
	boolean loadingMore;

	MyProgressDialog progressDialog;

	/*---------- ui component ----------*/

	/**
	 * 搜索关键字输入框
	 */
	EditText searchEdit;

	/**
	 * 取消/搜索按钮
	 */
	TextView searchButton;

	/**
	 * 新药/添加按钮
	 */
	private TextView newTab;

	/**
	 * 成分/新增选择栏
	 */
	private TextView elementTab;

	/**
	 * 新药/成分Filter bar 历史/热搜Filter bar
	 */
	LinearLayout historyPanel;

	ImageView clearButton;

	/**
	 * 历史记录
	 */
	private ListView historyList;

	/**
	 * 热搜
	 */
	private ListView hotList;

	private TextView historyTitle;

	private TextView hotTitle;

	/**
	 * 购物车
	 */
	private RelativeLayout cartBar;

	/**
	 * 购物车中产品数量Badge
	 */
	private CircleView cartBadge;

	/**
	 * 新药列表
	 */
	PagingListView newList;

	/**
	 * 新药列表Adapter
	 */
	ProductAdapter newAdapter;

	/**
	 * 成分列表
	 */
	PagingListView elementList;

	/**
	 * 成分列表Adapter
	 */
	IngredientAdapter elementAdapter;

	/**
	 * 返回
	 */
	private ImageView backButton;

	/**
	 * 产品列表Panel
	 */
	View newPanel;

	/**
	 * 成分列表Panel
	 */
	View elementPanel;

	/**
	 * 新药搜索无结果提示
	 */
	TextView newEmpty;

	/**
	 * 成分搜索无结果提示
	 */
	TextView elementEmpty;
	/**
	 * 历史记录
	 */
	private List<SearchWord> history;
	/**
	 * 历史记录Adapter
	 */
	private BaseListAdapter<SearchWord> historyAdapter;
	/**
	 * 热搜数据
	 */
	List<SearchWord> hotNewList;
	List<SearchWord> hotElementList;

	/**
	 * 热搜Adapter
	 */
	BaseListAdapter<SearchWord> hotAdapter;

	/*---------- ui component ----------*/

	/**
	 * 上次输入的关键字
	 */
	String newKeyword = "";

	/**
	 * 上次输入的成分关键字
	 */
	String elementKeyword = "";

	/**
	 * 当前选中的tab
	 */
	int tabIndex = 1; // 0新药1成分

	/**
	 * 每页记录条数
	 */
	int pageSize = 20;

	/**
	 * 新药搜索结果
	 */
	List<Product> newResults;

	/**
	 * 成分搜索结果
	 */
	List<Ingredient> elementResults;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);

		// Defaults to 9 when the extra is missing. Values below 8 open straight into the product
		// list, and others open in keyword-entry mode.
		cateType = getIntent().getIntExtra("cateType", 9);

		progressDialog = new MyProgressDialog(this, R.style.dialog);

		newResults = new ArrayList<Product>();
		elementResults = new ArrayList<Ingredient>();

		initViews();
		// 加载历史记录
		loadHistory();
		// 选中新药tab，分类小于8时直接显示产品列表
		selectTab(0);
		// selectTab(0) above takes effect because tabIndex starts at 1. For cateType below 8, the
		// panels are then forced to the product list, and an empty-keyword search loads the
		// category.
		if (cateType < 8)
		{
			historyPanel.setVisibility(View.GONE);
			newEmpty.setVisibility(View.GONE);
			newPanel.setVisibility(View.VISIBLE);
			elementPanel.setVisibility(View.GONE);

			// 默认搜索空关键字，初始加载分类数据
			search("");

		}
		else
		{
			searchEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput raises the keyboard when it is hidden, which is the state on first
			// open.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 显示输入法
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// 更新购物车数量
		updateCartBadge();
		// Redraws the product rows when returning to tab 0; the badge is refreshed whichever tab
		// is active.
		if (tabIndex == 0 && newAdapter != null)
			// 刷新列表
			newAdapter.notifyDataSetChanged();
	}

	private void initViews()
	{
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (TextView) findViewById(R.id.search_button);
		backButton = (ImageView) findViewById(R.id.back_button);

		newTab = (TextView) findViewById(R.id.new_text_view);
		elementTab = (TextView) findViewById(R.id.element_text_view);
		historyPanel = (LinearLayout) findViewById(R.id.history_ll);
		historyList = (ListView) findViewById(R.id.history_list_view);
		hotList = (ListView) findViewById(R.id.list_view);
		historyTitle = (TextView) findViewById(R.id.history_title);

		clearButton = (ImageView) findViewById(R.id.clear_button);

		cartBar = (RelativeLayout) findViewById(R.id.cart_bar);
		cartBadge = (CircleView) findViewById(R.id.cart_badge);
		cartBadge.setBackgroundColor(getResources().getColor(R.color.brand));

		newList = (PagingListView) findViewById(R.id.new_list_view);
		elementList = (PagingListView) findViewById(R.id.element_list_view);
		newPanel = findViewById(R.id.new_product_panel);
		elementPanel = findViewById(R.id.element_panel);
		newEmpty = (TextView) findViewById(R.id.new_empty_view);
		elementEmpty = (TextView) findViewById(R.id.element_empty_view);
		newEmpty.setVisibility(View.GONE);
		elementEmpty.setVisibility(View.GONE);

		// 加载更多监听
		newList.setClickCallBack(new NewListMoreCallBack(this));
		elementList.setClickCallBack(new ElementListMoreCallBack(this));

		newAdapter = new ProductAdapter(this, R.layout.item_product);
		newAdapter.setCallback(new ProductItemCallback(this));
		newList.setAdapter(newAdapter);

		elementAdapter = new IngredientAdapter(this, R.layout.item_ingredient_small_ab);
		elementList.setAdapter(elementAdapter);

		hotTitle = (TextView) findViewById(R.id.list_title);

		// textWatcher is a field initializer, so it is already assigned when onCreate calls
		// initViews.
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		hotAdapter = new HotWordAdapter(this, this, R.layout.item_search_history);
		hotList.setAdapter(hotAdapter);

		historyAdapter = new HistoryWordAdapter(this, this, R.layout.item_search_history);
		historyList.setAdapter(historyAdapter);

		newTab.setOnClickListener(this);
		elementTab.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		findViewById(R.id.history_bar).setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 加载历史记录
	 */
	@SuppressWarnings("unchecked")
	private void loadHistory()
	{
		// The store is named after this class, so history is shared between both tabs and told
		// apart by each entry's type.
		PushStore store = new PushStore(SearchProductActivity.this, SearchProductActivity.this.getClass().getName());
		this.history = (List<SearchWord>) store.get("searchHistoryList");
	}

	/**
	 * 保存搜索历史记录
	 * 
	 * @param keyword
	 *            查询关键字
	 */
	@SuppressWarnings("unchecked")
	void saveHistory(String keyword)
	{
		// Reads the list from the store again rather than using this.history.
		PushStore store = new PushStore(SearchProductActivity.this, SearchProductActivity.this.getClass().getName());
		List<SearchWord> newH = (List<SearchWord>) store.get("searchHistoryList");

		if (newH == null)
			newH = new ArrayList<SearchWord>();

		boolean exists = false;
		for (int i = 0; i < newH.size(); i++)
		{
			SearchWord item = newH.get(i);
			// A duplicate is the same tab type and the exact keyword. An existing entry is neither
			// moved nor saved again.
			if ((item.getType() == tabIndex) && item.getKeyword().equals(keyword))
			{
				exists = true;
				break;
			}
		}

		if (!exists)
		{
			SearchWord his = new SearchWord();
			his.setKeyword(keyword);
			his.setType(tabIndex);

			// The new word goes to the front, and the loop finds the oldest entry of this tab.
			// Example: tab 0 holds [a, b, c]; adding d gives [d, a, b, c], the count is 4, and c
			// is removed. Entries for the other tab are untouched.
			newH.add(0, his);
			SearchWord last = null;

			int newHcount = 0;
			for (int i = 0; i < newH.size(); i++)
			{
				if (newH.get(i).getType() == tabIndex)
				{
					last = newH.get(i);
					newHcount++;
				}
			}
			// 历史记录只保存3条，删除最后一条
			if (newHcount > 3)// 历史记录保存条数
				newH.remove(last);

			// The store and the in-memory history change only when a new word was added.
			store.put("searchHistoryList", newH);

			this.history = newH;
		}
	}

	/**
	 * 选中tab
	 * 
	 * @param tab
	 *            所选tab索引
	 */
	private void selectTab(int tab)
	{
		// 切换tab
		if (tabIndex != tab)
		{
			// Selecting the tab that is already current does nothing.
			tabIndex = tab;

			switch (tab)
			{
				case 0: // 新药
					newTab.setSelected(true);
					elementTab.setSelected(false);
					searchEdit.setText(newKeyword);
					searchEdit.setSelection(searchEdit.getText().length());

					// A tab where a search ran shows its result panel; a tab in history mode
					// loads the hot words.
					if (!newShowsHistory)
					{
						newPanel.setVisibility(View.VISIBLE);
						elementPanel.setVisibility(View.GONE);
					}
					else
					{
						loadHotWords(0);
					}
					break;
				case 1: // 成分
					newTab.setSelected(false);
					elementTab.setSelected(true);
					searchEdit.setText(elementKeyword);
					searchEdit.setSelection(searchEdit.getText().length());

					if (!elementShowsHistory)
					{
						newPanel.setVisibility(View.GONE);
						elementPanel.setVisibility(View.VISIBLE);
					}
					else
					{
						loadHotWords(1);
					}
					break;
			}

			// A tab in history mode leaves the panels as they were, so this check usually fails
			// and refreshHistory shows history. Example: switching to tab 0 before any search
			// loads hot words, finds newPanel hidden, and then refreshes history.
			if ((newPanel.getVisibility() == View.VISIBLE && tab == 0) || (elementPanel.getVisibility() == View.VISIBLE && tab == 1))
			{
				if (tab == 0)
				{
					newPanel.setVisibility(View.VISIBLE);
					elementPanel.setVisibility(View.GONE);
				}
				else
				{
					newPanel.setVisibility(View.GONE);
					elementPanel.setVisibility(View.VISIBLE);
				}
				historyPanel.setVisibility(View.GONE);
			}
			else
			{
				refreshHistory();
			}
		}
	}

	/**
	 * Both tabs start in history mode. search clears a tab's flag, and refreshHistory sets it
	 * again.
	 */
	private boolean newShowsHistory = true;
	private boolean elementShowsHistory = true;

	/**
	 * 刷新历史记录
	 */
	private void refreshHistory()
	{

		if (tabIndex == 0)
		{
			newShowsHistory = true;
		}
		else
		{
			elementShowsHistory = true;
		}

		// Collects at most three entries of the current tab, in stored order with newest first.
		// When none match, the history title and list are hidden, but the panel stays visible for
		// hot words.
		List<SearchWord> showHis = new ArrayList<SearchWord>();
		historyPanel.setVisibility(View.VISIBLE);
		newPanel.setVisibility(View.GONE);
		elementPanel.setVisibility(View.GONE);
		if (history != null && history.size() > 0)
		{
			for (int i = 0; i < history.size(); i++)
			{
				if (history.get(i).getType() == tabIndex)
				{
					showHis.add(history.get(i));
				}
				// 历史记录显示条数
				if (showHis.size() == 3)
				{
					// Stops as soon as three matching entries are found. Example: six entries with
					// four of type 0 show the first three.
					break;
				}
			}
			if (showHis.size() > 0)
			{
				historyAdapter.setData(showHis);
				historyTitle.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.VISIBLE);

			}
			else
			{
				historyTitle.setVisibility(View.GONE);
				historyList.setVisibility(View.GONE);
			}

		}
		else
		{
			historyTitle.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.new_text_view:
			{
				selectTab(0);

				break;
			}

			case R.id.element_text_view:
			{
				selectTab(1);

				break;
			}

			case R.id.clear_button:
			{
				// Clearing empties the current tab's stored keyword and returns that tab to
				// history mode.
				searchEdit.setText("");
				switch (tabIndex)
				{
					case 0:
						newKeyword = "";
						break;
					case 1:
						elementKeyword = "";
						break;
				}

				refreshHistory();
				break;
			}

			case R.id.search_button:
			{
				// When the button reads "取消", it acts as cancel: the screen closes and the cart is
				// cleared instead of searching.
				if ("取消".equals(searchButton.getText().toString()))
				{
					finish();
					MyApplication.getInstance().clearCartItems();
					return;
				}

				// The trimmed text becomes the current tab's keyword, which the loadMore methods
				// reuse later.
				String keyword = searchEdit.getText().toString().trim();

				if (tabIndex == 0)
				{
					newKeyword = keyword;
				}
				else
				{
					elementKeyword = keyword;
				}

				search(keyword);
				break;
			}
			case R.id.history_bar:
			{
				startActivity(new Intent(context, ProductDbActivity.class));
				break;
			}
			case R.id.back_button:
			{
				finish();
				break;
			}
		}
	}

	/**
	 * 加载热搜词
	 * 
	 * @param tab
	 *            所选tab索引
	 */
	private void loadHotWords(final int tab)
	{
		// Uses the cached list for the tab when it is non-empty. Otherwise it clears the adapter
		// and requests that tab's hot words, passing the tab to the handler.
		if (tab == 0 && !StringUtils.isEmptyList(hotNewList))
		{
			hotAdapter.setData(hotNewList);
		}
		else if (tab == 1 && !StringUtils.isEmptyList(hotElementList))
		{
			hotAdapter.setData(hotElementList);
		}
		else
		{
			hotAdapter.setData(new ArrayList<SearchWord>());
			RequestParams params = new RequestParams();
			ApiClient.request(tab == 0 ? "productNew/hotSearch" : "productElement/hotSearch", params, new HotSearchResponseHandler(this, tab));
		}

	}

	/**
	 * 执行查询
	 * 
	 * @param keyword
	 *            查询关键字
	 */
	void search(String keyword)
	{
		// loadingMore is reset so a new search starts at offset 0, and the tab leaves history
		// mode so switching back returns to results.
		DisplayUtils.hideSoftInput(this);

		loadingMore = false;
		progressDialog.show();

		switch (tabIndex)
		{
			case 0: // 新药
				newShowsHistory = false;
				searchNew(keyword);

				break;

			case 1: // 成分
				elementShowsHistory = false;
				searchElement(keyword);

				break;
		}
	}

	/**
	 * 新药搜索
	 * 
	 * @param keyword
	 *            查询关键字
	 */
	private void searchNew(final String keyword)
	{
		// The tab is captured when the request is made, so the handler knows which tab asked even
		// if the user switches before the response.
		final int tab = tabIndex;

		RequestParams params = new RequestParams();
		params.put("searchKey", keyword);
		params.put("cateType", cateType); // 分类id
		// Example: loadingMore with 20 products held gives offset 20; a fresh search gives 0.
		params.put("offsetIndex", loadingMore && newResults != null ? newResults.size() : 0);
		params.put("pageSize", pageSize);

		ApiClient.request("search/productNew", params, new ProductSearchResponseHandler(this, tab, keyword));
	}

	/**
	 * 成分搜索
	 * 
	 * @param keyword
	 *            查询关键字
	 */
	private void searchElement(final String keyword)
	{
		final int tab = tabIndex;

		RequestParams params = new RequestParams();
		params.put("word", keyword);
		// The ingredient endpoint takes "word" and "type", while the product search uses
		// "searchKey" and "cateType".
		params.put("type", cateType); // 分类id
		params.put("offsetIndex", loadingMore && elementResults != null ? elementResults.size() : 0);
		params.put("pageSize", pageSize);

		ApiClient.request("productElement/findPager", params, new ElementSearchResponseHandler(this, tab, keyword));
	}

	/**
	 * 加载更多新药结果
	 */
	final void loadMoreNew()
	{
		// loadingMore stays true until the next search call resets it. The saved keyword is used,
		// not the current edit text.
		loadingMore = true;

		searchNew(newKeyword);
	}

	/**
	 * 加载更多成分结果
	 */
	final void loadMoreElement()
	{
		loadingMore = true;

		searchElement(elementKeyword);
	}

	/**
	 * 更新购物车数量
	 */
	final void updateCartBadge()
	{
		// A cart count of zero hides the whole cart bar instead of showing "0".
		int cartCount = MyApplication.getInstance().getCartItems().size();
		if (cartCount > 0)
		{
			cartBar.setVisibility(View.VISIBLE);
			cartBadge.setText(String.valueOf(cartCount));
		}
		else
		{
			cartBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 关键字输入监听
	 */
	TextWatcher textWatcher = new KeywordTextWatcher(this);

	@Override
	public void onBackPressed()
	{
		// Back clears the cart, just as the cancel button does.
		super.onBackPressed();
		MyApplication.getInstance().clearCartItems();
	}
}
