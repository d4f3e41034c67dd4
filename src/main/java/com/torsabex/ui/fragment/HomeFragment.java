/*
 * Shows a user's products grouped by category in a pinned-header list, split across four tabs and
 * filled by one server fetch. getProductList loads a flat list in which rows with item -1 are
 * category headers and the other rows are products. selectList then splits that list into four tab
 * lists and updates the tab counts, and tabClick hands the current tab's list to the adapter. Row
 * swipe actions change the Product in place, re-split and redraw, then send the change to the
 * server. A sort panel, inflated on first use, edits title_list and productDataList in place, and
 * closing it posts the category order with saveCategory.
 */
package com.torsabex.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Account;
import com.torsabex.bean.Product;
import com.torsabex.AppConfig;
import com.torsabex.net.ApiClient;
import com.torsabex.ui.activity.CaptureActivity;
import com.torsabex.ui.activity.NewProductActivity;
import com.torsabex.ui.adapter.SortAdapter;
import com.torsabex.util.DateUtil;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.JsonUtil;
import com.torsabex.util.ServerUtil;
import com.torsabex.util.StringUtils;
import com.torsabex.widgets.MyProgressDialog;
import com.torsabex.widgets.PullView;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.hb.views.PinnedSectionListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeFragment extends Fragment {
	private Context context;
	public static String HOMEFRAGMENTPRODUCT = "homeFragmentProduct";
	private View view;
	private RelativeLayout lab_01, lab_02, lab_03, lab_04;
	/**
	 * Flat list behind every tab, including header rows. It is replaced on each successful fetch.
	 * The drop listener rebuilds it so that each header row is followed by the products of its
	 * category.
	 */
	private ArrayList<Product> productDataList;
	/**
	 * Category names in display order, taken from the header rows. The field is never reassigned,
	 * only cleared and refilled, so every place that received this object sees the same list.
	 */
	private List<String> title_list = new ArrayList<String>();
	private PinnedSectionListView expandableListView;
	private MyexpandableListAdapter adapter;
	private MyProgressDialog dialog;
	private Account account;
	private PullView pullView;
	private View header;
	private TextView use_num, use_num_02, use_num_03, use_num_04, header_title;
	private ImageView header_add;
	/**
	 * Index of the tab whose list the main adapter shows: 0 to 3 for list01 to list04. selectList
	 * callers and the delayed tabClick runs all read it when they run.
	 */
	private int tab = 0;
	public LayoutInflater layoutInflater;

	// 集合
	private List<Product> list01 = new ArrayList<Product>(), list02 = new ArrayList<Product>(), list03 = new ArrayList<Product>(), list04 = new ArrayList<Product>();
	// 拖拽
	private DragSortListView sort_list;
	private DragSortController dragController;

	public boolean dragEnabled = true;
	public int dragStartMode = DragSortController.ON_DOWN;
	/**
	 * Sent as the modify extra: false when adding through CaptureActivity, true when editing
	 * through NewProductActivity.
	 */
	private boolean modify;

	/**
	 * True while the sort panel is shown. The sort button reads it to choose between opening and
	 * closing.
	 */
	private boolean sortListShow = false;

	/**
	 * Step of the running shake from doAnim, and 0 when no shake is running. Tab taps start a
	 * shake only at 0, so a tap during a shake does not start another one.
	 */
	private int aminCount = 0;
	/**
	 * Category names whose product rows are collapsed. A header tap toggles its name here, and
	 * getRow hides the product rows of these categories and colors their headers differently.
	 */
	private List<String> closeTitle;
	/**
	 * Sideways shake offsets in pixels, converted once from 2dp and 1dp.
	 */
	private int size1, size2;
	private SortAdapter sortAdapter;
	private ImageView img_sort;
	private EditText edit_add;
	private Button btn_add;
	private LinearLayout layout_add;
	private RelativeLayout layout_edit;
	private TextView txt_add;
	private View layout_sort_list;
	private ViewStub viewstub_sort_list;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private MyApplication application;
	/**
	 * Cleared after the first successful load, which lifts lab_01 by 80dp to mark tab 0 as
	 * selected.
	 */
	private boolean isFrist = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		context = getActivity();
		dialog = new MyProgressDialog(context, R.style.dialog_progress);
		application = MyApplication.getInstance();
		account = application.getAccount();
		closeTitle = new ArrayList<String>();
		size1 = DisplayUtils.dip2px(context, 2);
		size2 = DisplayUtils.dip2px(context, 1);
		// Images fall back to ic_defult for an empty or failed URL and are cached in memory and on
		// disk. RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_defult)
				.showImageOnFail(R.drawable.ic_defult).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Inflated without a parent because addHeaderView attaches it below. initUI needs it
		// first, to find the four tab views inside it.
		header = layoutInflater.inflate(R.layout.view_home_tab, null);
		initUI();
		pullView = (PullView) view.findViewById(R.id.ptr_layout);
		pullView.setRefreshListener(new PullView.RefreshListener() {
			@Override
			public void onRefresh() {
				// The reload starts 500ms after the pull. Both callbacks of getProductList call
				// stopRefresh, which ends the pull state.
				pullView.postDelayed(new Runnable() {

					@Override
					public void run() {
						initData();
					}
				}, 500);
			}
		});
		expandableListView = (PinnedSectionListView) view
				.findViewById(R.id.expandablelist);
		// The header is added before setAdapter, which older ListView versions require. It then
		// scrolls with the product rows.
		expandableListView.addHeaderView(header);
		adapter = new MyexpandableListAdapter();

		expandableListView.setAdapter(adapter);
		// Either callback of getProductList dismisses this dialog.
		dialog.show();
		initData();
		// The sort panel's stub is inflated one second later, on the UI thread, unless a tap on
		// the sort button has built it already.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						if (sortAdapter == null) {
							initSortList();
						}
					}
				});
			}
		}.start();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// application.newProduct acts as a one-shot flag: a non-null value triggers a full reload
		// and is then cleared, so later resumes do not reload. Only its null state is read here.
		Product product = application.newProduct;
		if (product != null) {
			dialog.show();
			initData();
			application.newProduct = null;
		}
	}

	/**
	 * Wires the sort button and the four tab views in the tab header. The four tab handlers follow
	 * one pattern and differ only in their index, their list and the labels they move.
	 */
	private void initUI() {
		lab_01 = (RelativeLayout) header.findViewById(R.id.lab_01);
		lab_02 = (RelativeLayout) header.findViewById(R.id.lab_02);
		lab_03 = (RelativeLayout) header.findViewById(R.id.lab_03);
		lab_04 = (RelativeLayout) header.findViewById(R.id.lab_04);
		use_num = (TextView) header.findViewById(R.id.use_num);
		use_num_02 = (TextView) header.findViewById(R.id.use_num_02);
		use_num_03 = (TextView) header.findViewById(R.id.use_num_03);
		use_num_04 = (TextView) header.findViewById(R.id.use_num_04);

		viewstub_sort_list = (ViewStub) view
				.findViewById(R.id.viewstub_sort_list);

		img_sort = (ImageView) view.findViewById(R.id.img_sort);
		img_sort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing path: hides the keyboard, slides the panel up by its own height, sets it
				// GONE when the slide ends, then posts the current category order.
				if (sortListShow) {
					DisplayUtils.hideSoftInput(getActivity());
					img_sort.setImageResource(R.drawable.icon_right);
					// The closing animator is built once, so its distance is the panel height at
					// the first close. Later changes in height do not reach it.
					if (anim == null) {
						anim = ObjectAnimator.ofFloat(layout_sort_list,
								"translationY", 0, -layout_sort_list
										.getHeight());
						anim.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								layout_sort_list.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
					}
					anim.setDuration(200).start();
					sortListShow = false;
					saveCategory();
				} else {
					// Opening path: builds the panel if the delayed start in onCreateView has not
					// done so, gives the sort adapter the current productDataList, and slides the
					// panel down into place.
					if (sortAdapter == null) {
						initSortList();
					}
					sortAdapter.setProductDataList(productDataList);
					sortAdapter.notifyDataSetChanged();
					img_sort.setImageResource(R.drawable.ic_del);
					if (anim2 == null) {
						anim2 = ObjectAnimator.ofFloat(layout_sort_list,
								"translationY",
								-layout_sort_list.getHeight(), 0);
						anim2.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
								// Visibility is restored when the slide starts, because
								// initSortList and the closing animation both leave the panel
								// GONE.
								layout_sort_list.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
					}
					anim2.setDuration(200).start();
					sortListShow = true;
				}
			}
		});
		lab_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the tab that is already selected does nothing.
				if (tab == 0) {
					return;
				}
				// has is true once any row of list01 is not a header. A list holding only header
				// rows counts as empty, and the tap shakes the label instead of switching tabs.
				boolean has = false;
				for (Product p : list01) {
					if (p.getItem() != -1) {
						has = true;
						break;
					}
				}
				AnimatorSet set = new AnimatorSet();
				View view;
				if (!has) {
					if (aminCount == 0) {
						doAnim(set, lab_01);
					}
				} else {
					// The current tab's label moves back down from -80dp to 0 while this label
					// rises from 0 to -80dp, over 150ms. Example: with tab 2 selected, lab_03
					// drops, lab_01 rises, tab becomes 0, and list01 is shown 150ms later.
					if (tab == 1) {
						view = lab_02;
					} else if (tab == 2) {
						view = lab_03;
					} else if (tab == 3) {
						view = lab_04;
					} else {
						view = null;
					}
					set.playTogether(
							ObjectAnimator.ofFloat(view, "translationY", -DisplayUtils.dip2px(context, 80), 0),
							ObjectAnimator.ofFloat(lab_01, "translationY", 0, -DisplayUtils.dip2px(context, 80)));
					set.setDuration(150).start();
					tab = 0;
					// tabClick runs on the UI thread after a 150ms sleep on a new thread, about
					// when the animation ends. It reads tab when it runs, so if another tab is
					// tapped in that window, that tab's list is shown.
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(150);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									tabClick(tab);
								}
							});
						}
					}.start();
				}
			}
		});
		lab_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as lab_01, with index 1 and list02. list02 holds the products that
				// have no more than application.surplusTime days left.
				if (tab == 1) {
					return;
				}
				boolean has = false;
				for (Product product : list02) {
					if (product.getItem() != -1) {
						has = true;
						break;
					}
				}
				AnimatorSet set = new AnimatorSet();
				View view;
				if (!has) {
					if (aminCount == 0) {
						doAnim(set, lab_02);
					}
				} else {
					if (tab == 0) {
						view = lab_01;
					} else if (tab == 2) {
						view = lab_03;
					} else if (tab == 3) {
						view = lab_04;
					} else {
						view = null;
					}
					set.playTogether(
							ObjectAnimator.ofFloat(view, "translationY", -DisplayUtils.dip2px(context, 80), 0),
							ObjectAnimator.ofFloat(lab_02, "translationY", 0,-DisplayUtils.dip2px(context, 80)));
					set.setDuration(150).start();
					tab = 1;
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(150);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									tabClick(tab);
								}
							});
						}
					}.start();
				}
			}
		});
		lab_03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow, with index 2 and list03: products that are not deleted and have a
				// shelf value of 0 or less.
				if (tab == 2) {
					return;
				}
				boolean has = false;
				for (Product product : list03) {
					if (product.getItem() != -1) {
						has = true;
						break;
					}
				}
				AnimatorSet set = new AnimatorSet();
				View view;
				if (!has) {
					if (aminCount == 0) {
						doAnim(set, lab_03);
					}
				} else {
					if (tab == 0) {
						view = lab_01;
					} else if (tab == 1) {
						view = lab_02;
					} else if (tab == 3) {
						view = lab_04;
					} else {
						view = null;
					}
					set.playTogether(
							ObjectAnimator.ofFloat(view, "translationY", -DisplayUtils.dip2px(context, 80), 0),
							ObjectAnimator.ofFloat(lab_03, "translationY", 0,-DisplayUtils.dip2px(context, 80)));
					set.setDuration(150).start();
					tab = 2;
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(150);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									tabClick(tab);
								}
							});
						}
					}.start();
				}
			}
		});
		lab_04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow, with index 3 and list04: the rows marked deleted, where the swipe
				// buttons recover a product or delete it for good.
				if (tab == 3) {
					return;
				}
				boolean has = false;
				for (Product product : list04) {
					if (product.getItem() != -1) {
						has = true;
						break;
					}
				}
				AnimatorSet set = new AnimatorSet();
				View view;
				if (!has) {
					if (aminCount == 0) {
						doAnim(set, lab_04);
					}
				} else {
					if (tab == 0) {
						view = lab_01;
					} else if (tab == 1) {
						view = lab_02;
					} else if (tab == 2) {
						view = lab_03;
					} else {
						view = null;
					}
					set.playTogether(
							ObjectAnimator.ofFloat(view, "translationY", -DisplayUtils.dip2px(context, 80), 0),
							ObjectAnimator.ofFloat(lab_04, "translationY", 0, -DisplayUtils.dip2px(context, 80)));
					set.setDuration(150).start();
					tab = 3;
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(150);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									tabClick(tab);
								}
							});
						}
					}.start();
				}
			}
		});
	}

	/**
	 * Shakes a label in five steps with one reused animator. The first run goes from 0 to -size1
	 * in 50ms, and each end callback sets new values and restarts the same set: -size1 to size1,
	 * size1 to -size1, -size1 to size2, each in 50ms, then size2 to 0 in 80ms, which leaves the
	 * label at rest.
	 */
	private void doAnim(final AnimatorSet set, final View view) {
		final ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", 0, -size1);
		set.playTogether(shake);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// After the last step, aminCount reaches 4 and is reset to 0 on the following end.
				// This lets the next shake start.
				if (aminCount > 3) {
					aminCount = 0;
				} else {
					// aminCount is tested before it is incremented, so its value picks the step
					// about to run: 0 starts the second step and 3 starts the last one.
					if (aminCount == 0) {
						shake.setFloatValues(-size1, size1);
						set.setDuration(50).start();
					} else if (aminCount == 1) {
						shake.setFloatValues(size1, -size1);
						set.setDuration(50).start();
					} else if (aminCount == 2) {
						shake.setFloatValues(-size1, size2);
						set.setDuration(50).start();
					} else {
						shake.setFloatValues(size2, 0);
						set.setDuration(80).start();
					}
					aminCount++;
				}
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		set.setDuration(50).start();
	}
	

	/**
	 * A reload goes through getProductList, which refreshes all four lists, the tab counts and the
	 * current tab.
	 */
	private void initData() {
		getProductList();
	}

	

	/**
	 * Indexes outside 0 to 3 only redraw the list the adapter already holds.
	 */
	public void tabClick(int tabIndex) {
		switch (tabIndex) {
		case 0:
			adapter.setProductList(list01);
			break;
		case 1:
			adapter.setProductList(list02);
			break;
		case 2:
			adapter.setProductList(list03);
			break;
		case 3:
			adapter.setProductList(list04);
			break;
		default:
			break;
		}
		adapter.notifyDataSetChanged();
	}

	private void selectList() {
		// New list objects are made here. The adapter keeps its old list until setProductList or
		// tabClick gives it the new one, and every caller in this class does one or the other
		// afterwards.
		list01 = new ArrayList<Product>();
		list02 = new ArrayList<Product>();
		list03 = new ArrayList<Product>();
		list04 = new ArrayList<Product>();
		int size01 = 0, size02 = 0, size03 = 0, size04 = 0;
		for (int category = 0; category < 4; category++) {
			for (int i = 0; i < productDataList.size(); i++) {
				Product p = productDataList.get(i);
				switch (category) {
				case 0:
					if (Math.abs(p.getItem()) == 1) {
						list01.add(p);
					} else if (p.getShelf() > 0 && !p.isMarkDelete()) {
						list01.add(p);
						size01++;
					}
					break;
				case 1:
					// Rows whose item is 1 or -1, headers included, go into all four lists but are
					// not counted. The other rows go by shelf and markDelete. Example with
					// surplusTime 30: shelf 10 goes into list01 and list02 and raises both counts.
					// Shelf 0 or -3 goes into list03. A deleted row goes only into list04. list02
					// is therefore a subset of list01.
					if (Math.abs(p.getItem()) == 1) {
						list02.add(p);
					} else if (p.getShelf() > 0 && p.getShelf() <= Integer.parseInt(application.surplusTime) && !p.isMarkDelete()) {
						list02.add(p);
						size02++;
					}
					break;
				case 2:
					if (Math.abs(p.getItem()) == 1) {
						list03.add(p);
					} else if (p.getShelf() <= 0 && !p.isMarkDelete()) {
						list03.add(p);
						size03++;
					}
					break;
				case 3:
					if (Math.abs(p.getItem()) == 1) {
						list04.add(p);
					} else if (p.isMarkDelete()) {
						list04.add(p);
						size04++;
					}
					break;
				}
			}
		}
		use_num.setText(size01 + "");
		use_num_02.setText(size02 + "");
		use_num_03.setText(size03 + "");
		use_num_04.setText(size04 + "");
	}

	/**
	 * 获得产品列表
	 */
	private void getProductList() {
		// Fetches all categories and products as one page, from offset 0 with a page size of
		// 10000, so no paging follows.
		RequestParams params = new RequestParams();
		params.put("userId", account.getUid());
		params.put("offsetIndex", 0);
		params.put("pageSize", 10000);
		ApiClient.request("user/product/category/getCategoryAndProduct", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(context, "获取产品失败", Toast.LENGTH_SHORT)
								.show();
						dialog.dismiss();
						pullView.stopRefresh();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The dialog and the pull state end before parsing, so they close even
						// when the body carries an error.
						dialog.dismiss();
						pullView.stopRefresh();
						Map<String, Object> map = JsonUtil
								.parseProductList(new String(responseBody));
						// A body with an errorMsg key is shown as a toast and leaves the current
						// lists as they are.
						if (!map.containsKey("errorMsg")) {
							productDataList = (ArrayList<Product>) map.get("content");
							// title_list is rebuilt from the header rows each time. It is reset
							// first so that a refresh does not add duplicate titles.
							title_list.clear();
							for (int i = 0; i < productDataList.size(); i++) {
								Product product = productDataList.get(i);
								if (product.getItem() == -1) {
									title_list.add(product.getName());
								}
							}
							// MyApplication gets the same list object. The drop listener updates
							// this reference again when it replaces productDataList.
							MyApplication.getInstance().productList = productDataList;
							
							selectList();
							// Re-applies the current tab, since selectList has just made new list
							// objects.
							if (tab == 0) {
								adapter.setProductList(list01);
							} else if (tab == 1) {
								adapter.setProductList(list02);
							} else if (tab == 2) {
								adapter.setProductList(list03);
							} else if (tab == 3) {
								adapter.setProductList(list04);
							}
							adapter.notifyDataSetChanged();
							if (isFrist) {
								ObjectAnimator animator = ObjectAnimator.ofFloat(
										lab_01, "translationY", 0,
										-DisplayUtils.dip2px(context, 80));
								animator.start();
								isFrist = false;
							}
						} else {
							Toast.makeText(context,
									map.get("errorMsg").toString(),
									Toast.LENGTH_SHORT).show();
						}
						// Runs on both success and error, so the sort panel redraws from whatever
						// title_list holds.
						if (sortAdapter != null) {
							sortAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * 删除产品
	 * 
	 * @param pId
	 */
	private void delProduct(String pId) {
		// The trash handler sets markDelete on the product locally without waiting for this reply.
		// A failed request only shows a toast, and the local change stays.
		RequestParams params = new RequestParams();
		params.put("ids", pId);
		ApiClient.request("user/product/deleteByIds", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Toast.makeText(context, R.string.request_failure, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Map<String, String> map = JsonUtil
								.parseUpdate(new String(responseBody));
						if (map.containsKey("errorMsg")) {
							Toast.makeText(context,
									map.get("errorMsg").toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 恢复产品
	 * 
	 * @param pId
	 */
	private void recoverProduct(String pId) {
		// The open handler has already cleared markDelete and re-split the lists before this call,
		// so the row has left list04 whatever the reply.
		RequestParams params = new RequestParams();
		params.put("id", pId);
		ApiClient.request("user/product/cancelDeleteById", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Toast.makeText(context, R.string.request_failure, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Map<String, String> map = JsonUtil
								.parseUpdate(new String(responseBody));
						if (map.containsKey("errorMsg")) {
							Toast.makeText(context,
									map.get("errorMsg").toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 彻底删除
	 * 
	 * @param pId
	 */
	private void delCompleteProduct(String pId) {
		// The trash handler has already removed the product from productDataList. A failed request
		// only shows a toast, and the local removal stays.
		RequestParams params = new RequestParams();
		params.put("id", pId);
		ApiClient.request("user/product/realDelegateById", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Toast.makeText(context, R.string.request_failure, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Map<String, String> map = JsonUtil
								.parseUpdate(new String(responseBody));
						if (map.containsKey("errorMsg")) {
							Toast.makeText(context,
									map.get("errorMsg").toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 修改产品
	 */
	private void updateProduct(Product product) {
		// Sends every editable field of the product. updateTime is set to today's date in
		// yyyy-MM-dd before the request, so the row shows that date on its next bind whatever the
		// reply. openedDate is sent only when isOpened is 2, the value the open action sets.
		RequestParams params = new RequestParams();
		params.put("id", product.getId());
		product.setUpdateTime(DateUtil.longToDateTimeString(System.currentTimeMillis(), "yyyy-MM-dd"));
		params.put("productName", product.getName());
		params.put("brandName", product.getBrand());
		params.put("categoryName", product.getCategoryName());
		params.put("guaranteePeriod", product.getgTime());
		params.put("openedGuaranteePeriod", product.getOpenShelf());
		params.put("price", product.getPrice());
		params.put("status", product.getIsOpened());
		params.put("buyDate", product.getTime());
		if (product.getIsOpened() == 2) {
			params.put("openedDate", product.getOpenTime());
		}
		ApiClient.request("user/product/update", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dialog.dismiss();
						Toast.makeText(context,
								getResources().getString(R.string.request_failure),
								Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dialog.dismiss();
						Map<String, String> map = JsonUtil.parseUpload(new String(responseBody));
						if (!map.containsKey("errorMsg")) {
							String id = map.get("result");
						} else {
							Toast.makeText(context, map.get("errorMsg"), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Inflates the sort panel from its ViewStub and wires it. A ViewStub can be inflated only
	 * once, which is why both callers check that sortAdapter is still null. The panel starts GONE.
	 */
	private void initSortList() {
		layout_sort_list = viewstub_sort_list.inflate();
		layout_sort_list.setVisibility(View.GONE);
		sort_list = (DragSortListView) layout_sort_list
				.findViewById(R.id.sort_list);
		sortAdapter = new SortAdapter(context, title_list);
		// On onDel from the sort adapter, the lists are re-split and the current tab is redrawn.
		sortAdapter.setCallBack(new SortAdapter.ICallBack() {
			@Override
			public void onDel() {
				selectList();
				tabClick(tab);
			}
		});
		sort_list.setAdapter(sortAdapter);
		sort_list.setDropListener(onDrop);
		dragController = buildController(sort_list);
		sort_list.setFloatViewManager(dragController);
		sort_list.setOnTouchListener(dragController);
		sort_list.setDragEnabled(dragEnabled);
		// Removing a category drops every row with that categoryName, including its header when
		// the header's categoryName matches. It then drops the title and its collapsed state. The
		// last category cannot be removed. This listener sends nothing; the new title list reaches
		// the server through saveCategory when the panel closes.
		sort_list.setRemoveListener(new DragSortListView.RemoveListener() {
			@Override
			public void remove(int which) {
				if (title_list.size() != 1) {
					String title = title_list.get(which);
					// An Iterator is used so rows can be removed inside the loop without a
					// ConcurrentModificationException.
					Iterator<Product> iter = productDataList.iterator();
					while (iter.hasNext()) {
						Product p = iter.next();
						if (p.getCategoryName().equals(title)) {
							iter.remove();
						}
					}
					title_list.remove(which);
					sortAdapter.notifyDataSetChanged();
					selectList();
					tabClick(tab);
					closeTitle.remove(title);
				} else {
					Toast.makeText(context, "就剩我了,不能再删啦", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		layout_add = (LinearLayout) layout_sort_list
				.findViewById(R.id.layout_add);
		layout_edit = (RelativeLayout) layout_sort_list
				.findViewById(R.id.layout_edit);
		txt_add = (TextView) layout_sort_list.findViewById(R.id.txt_add);
		edit_add = (EditText) layout_sort_list.findViewById(R.id.edit_add);
		btn_add = (Button) layout_sort_list.findViewById(R.id.btn_add);
		layout_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the add row swaps its label for the edit field and forces the keyboard
				// open.
				txt_add.setVisibility(View.GONE);
				layout_edit.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(layout_edit, InputMethodManager.SHOW_FORCED);
			}
		});
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = edit_add.getText().toString();
				// Empty input is refused, and so is a name already in title_list. The comparison
				// uses String.equals, so it is exact and case-sensitive.
				if (!StringUtils.isEmpty(text)) {
					for (String title : title_list) {
						if (title.equals(text)) {
							Toast.makeText(getActivity(), "分类名称不能重复！",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					DisplayUtils.hideSoftInput(getActivity());
					// A new category is a header row with item -1 and no products, appended after
					// all current rows. It lands last in every tab list, so getRow shows the empty
					// notice under it.
					title_list.add(text);
					Product p = new Product();
					p.setName(text);
					p.setCategoryName(text);
					p.setItem(-1);
					productDataList.add(p);
					sortAdapter.setProductDataList(productDataList);
					sortAdapter.notifyDataSetChanged();
					txt_add.setVisibility(View.VISIBLE);
					layout_edit.setVisibility(View.GONE);
					edit_add.setText("");
					selectList();
					tabClick(tab);
				} else {
					Toast.makeText(getActivity(), "请输入分类", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/**
	 * Panel animators, built on first use by the sort button: anim slides the panel up and out of
	 * view, and anim2 slides it down into view.
	 */
	ObjectAnimator anim = null, anim2 = null;
	/**
	 * Moves a title from index from to index to, then rebuilds productDataList in the new order:
	 * for each title, a new header row followed by that category's products in their previous
	 * order. Example: titles [A, B] dropped from 1 to 0 give [B, A] and rows [header B, B
	 * products, header A, A products]. Products whose category is not in title_list are left out.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				String item = title_list.get(from);
				title_list.remove(from);
				title_list.add(to, item);
				sortAdapter.notifyDataSetChanged();

				// The old header rows are not copied. The new ones carry only item, name and
				// categoryName.
				ArrayList<Product> reordered = new ArrayList<Product>();
				for (int i = 0; i < title_list.size(); i++) {
					String title = title_list.get(i);
					Product headerRow = new Product();
					headerRow.setItem(-1);
					headerRow.setName(title);
					headerRow.setCategoryName(title);
					reordered.add(headerRow);
					for (int j = 0; j < productDataList.size(); j++) {
						if (productDataList.get(j).getItem() != -1) {
							if (productDataList.get(j).getCategoryName().equals(title)) {
								reordered.add(productDataList.get(j));
							}
						}
					}
				}
				productDataList = reordered;
				selectList();
				tabClick(tab);
				// The copy in MyApplication is pointed at the new list, since reassigning
				// productDataList does not change that reference.
				MyApplication.getInstance().productList = productDataList;
			}
		}
	};

	/**
	 * Adapter for the main list. Header rows (item -1) are view type 0 and are pinned by
	 * PinnedSectionListView, and product rows are type 1 swipe rows. It shows whichever list
	 * setProductList last received.
	 */
	class MyexpandableListAdapter extends BaseSwipeAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
		private List<Product> productList;

		public void setProductList(List<Product> productList) {
			this.productList = productList;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getType(position);
		}

		public int getType(int position) {
			// getCount returns 0 while productList is null, so the list asks for no types before a
			// list is set.
			return productList.get(position).getItem() == -1 ? 0 : 1;
		}

		@Override
		public int getCount() {
			return productList == null ? 0 : productList.size();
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
		public int getSwipeLayoutResourceId(int position) {
			return R.id.home_list_child;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * generateView and fillValues both go through getRow. generateView passes no view, so
		 * getRow inflates one, and fillValues passes an existing view to bind.
		 */
		@Override
		public void fillValues(int position, View convertView) {
			getRow(position, convertView, null);
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return (viewType == 0);
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			return getRow(position, null, parent);
		}

		/**
		 * Builds or rebinds one row. A single layout holds both a header part and a product part,
		 * and the row type decides which part is visible. Visibility is set again after the holder
		 * is found, so a reused view always matches the type of its current position.
		 */
		public View getRow(final int position, View convertView,
				ViewGroup parent) {
			int type = getItemViewType(position);
			// Records whether this call inflated the view. It decides below whether a swipe
			// listener is added.
			boolean created = convertView == null;
			ChildHolder childHolder;
			if (convertView == null) {
				childHolder = new ChildHolder();
				convertView = layoutInflater.inflate(R.layout.layout_item, null);
				childHolder.header = convertView.findViewById(R.id.home_list_header);
				childHolder.child = (SwipeLayout) convertView.findViewById(R.id.home_list_child);

				childHolder.list_header = convertView.findViewById(R.id.list_header);
				childHolder.line = convertView.findViewById(R.id.line);
				childHolder.product = convertView.findViewById(R.id.product);
				childHolder.layout_main = convertView.findViewById(R.id.layout_main);
				childHolder.layout_notice = convertView.findViewById(R.id.layout_notice);
				childHolder.text_notice = (TextView) convertView.findViewById(R.id.text_notice);
				childHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				childHolder.time = (TextView) convertView.findViewById(R.id.time);
				childHolder.name = (TextView) convertView.findViewById(R.id.name);
				childHolder.brand = (TextView) convertView.findViewById(R.id.brand);
				childHolder.surplus_time = (TextView) convertView.findViewById(R.id.surplus_time);
				childHolder.day = (TextView) convertView.findViewById(R.id.day);
				childHolder.text_shelf = (TextView) convertView.findViewById(R.id.text_shelf);
				childHolder.open = (TextView) convertView.findViewById(R.id.open);
				childHolder.trash = (TextView) convertView.findViewById(R.id.trash);
				childHolder.line_child = convertView.findViewById(R.id.line_child);
				childHolder.line_child2 = convertView.findViewById(R.id.line_child2);
				childHolder.header_title = (TextView) convertView.findViewById(R.id.header_title);
				childHolder.header_add = (ImageView) convertView.findViewById(R.id.header_add);
				if (type == 0) {
					childHolder.header.setVisibility(View.VISIBLE);
					childHolder.child.setVisibility(View.GONE);
				} else {
					childHolder.header.setVisibility(View.GONE);
					childHolder.child.setVisibility(View.VISIBLE);
				}
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}
			final Product product = productList.get(position);
			if (type == 0) {
				childHolder.header.setVisibility(View.VISIBLE);
				childHolder.child.setVisibility(View.GONE);
				// Counts the rows after this header, to the end of the list, whose categoryName
				// matches. Example: rows [header A, a1, a2, header B, b1] show the title A(2).
				int size = 0;
				for (int i = position + 1; i < productList.size(); i++) {
					if (productList.get(i).getCategoryName().equals(product.getCategoryName())) {
						size++;
					}
				}
				childHolder.header_title.setText(product.getName() + "(" + size + ")");
				childHolder.header_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addProduct(product, position);
					}
				});
				// A collapsed category's header is colored system_blue and never shows the empty
				// notice.
				if (closeTitle.contains(product.getCategoryName())) {
					childHolder.header_title.setTextColor(getResources().getColor(R.color.system_blue));
					childHolder.layout_notice.setVisibility(View.GONE);
					// The divider is hidden when the next row is another header or belongs to a
					// collapsed category. The check below shows it again when this header is
					// second to last and the last row is a product of a collapsed category, as in
					// [header A, a1] with A collapsed.
					if (position < productList.size() - 1 && (closeTitle.contains(productList.get(position + 1).getCategoryName())|| productList.get(position + 1).getItem() == -1)) {
						childHolder.line.setVisibility(View.GONE);
					} else {
						childHolder.line.setVisibility(View.VISIBLE);
					}
					if (position == productList.size() - 2 && closeTitle.contains(productList.get(position + 1).getCategoryName()) && productList.get(position + 1).getItem() != -1) {
						childHolder.line.setVisibility(View.VISIBLE);
					}
				} else {
					childHolder.header_title.setTextColor(getResources().getColor(R.color.system_list));
					// An open category has nothing under it when its header is the last row or is
					// followed straight by another header, and then the notice shows. Tapping the
					// notice adds a product only on tab 0.
					if ((position < productList.size() - 1 && productList.get(position + 1).getItem() == -1) || position == productList.size() - 1) {
						childHolder.layout_notice.setVisibility(View.VISIBLE);
						childHolder.text_notice.setText("您还没有产品噢~赶快添加吧~");
						childHolder.layout_notice.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (tab == 0) {
									addProduct(product, position);
								}
							}
						});
					} else {
						childHolder.layout_notice.setVisibility(View.GONE);
					}
					childHolder.line.setVisibility(View.VISIBLE);
				}
			} else {
				childHolder.header.setVisibility(View.GONE);
				childHolder.child.setVisibility(View.VISIBLE);
				final SwipeLayout swipeLayout = childHolder.child;
				// Rows of a collapsed category are hidden again right after being made visible
				// above.
				if (closeTitle.contains(product.getCategoryName())) {
					childHolder.child.setVisibility(View.GONE);
				}
				String iconUrlString = product.getIconUrl();
				if (!StringUtils.isEmpty(iconUrlString)) {
					imageLoader.displayImage(iconUrlString, childHolder.icon, options);
				} else {
					childHolder.icon.setImageResource(R.drawable.ic_defult);
				}
				// On a row marked deleted, the two swipe buttons recover the product and delete it
				// for good. On other rows they open and delete it.
				if (product.isMarkDelete()) {
					childHolder.open.setText("恢复");
					childHolder.trash.setText("彻底删除");
				} else {
					childHolder.open.setText("开封");
					childHolder.trash.setText("删除");
				}
				// line_child shows only between two product rows. It is hidden before a header and
				// after the last row, and line_child2 is always hidden.
				if (position < productList.size() - 1) {
					if (productList.get(position + 1).getItem() == -1) {
						childHolder.line_child.setVisibility(View.GONE);
						childHolder.line_child2.setVisibility(View.GONE);
					} else {
						childHolder.line_child.setVisibility(View.VISIBLE);
						childHolder.line_child2.setVisibility(View.GONE);
					}
				} else {
					childHolder.line_child.setVisibility(View.GONE);
					childHolder.line_child2.setVisibility(View.GONE);
				}
				// The open button is hidden only on products already opened (isOpened 2) and not
				// deleted. Deleted rows always keep it, because it recovers them.
				if (product.getIsOpened() == 2 && !product.isMarkDelete()) {
					childHolder.open.setVisibility(View.GONE);
				} else {
					childHolder.open.setVisibility(View.VISIBLE);
				}
				if (product.getIsOpened() == 2) {
					childHolder.text_shelf.setBackgroundResource(R.drawable.icon_shelf);
				} else {
					childHolder.text_shelf.setBackgroundResource(R.drawable.ic_shelf_unopen);
				}
				childHolder.name.setText(product.getName());
				childHolder.time.setText(product.getUpdateTime());
				childHolder.brand.setText(product.getBrand());
				// application.surplusTime is parsed on every bind. A value that is not an integer
				// throws NumberFormatException here.
				if (product.getShelf() <= Integer.parseInt(application.surplusTime)) {
					// Example with surplusTime 30: shelf 12 shows pink "12天", shelf 45 blue "45天",
					// and shelf -2 turns pink here but is set blue again below as "已过期2天".
					childHolder.surplus_time.setTextColor(getResources().getColor(R.color.system_pink));
				} else {
					childHolder.surplus_time.setTextColor(getResources().getColor(R.color.system_blue));
				}
				if (product.getShelf() > 0) {
					childHolder.day.setVisibility(View.GONE);
					String text = product.getShelf() + "天";
					SpannableStringBuilder builder = new SpannableStringBuilder(text);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.system_grey2));
					AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.sp2px(context, 12));
					// Only the last character, the day unit, gets the grey 12sp spans. For "12天"
					// the range is 2 to 3.
					builder.setSpan(colorSpan, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					builder.setSpan(sizeSpan, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					childHolder.surplus_time.setText(builder);
				} else {
					childHolder.surplus_time.setTextColor(getResources().getColor(R.color.system_blue));
					childHolder.surplus_time.setText("已过期" + Math.abs(product.getShelf()) + "天");
					childHolder.day.setVisibility(View.GONE);
				}
				childHolder.text_shelf.setText(product.getOpenShelf());
				childHolder.product.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						modifyProduct(product, position);
					}
				});
				childHolder.open.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Recover clears markDelete locally, re-splits so the row leaves list04,
						// closes the swipe, then informs the server.
						if (product.isMarkDelete()) {
							product.setMarkDelete(false);
							selectList();
							tabClick(tab);
							swipeLayout.close();
							recoverProduct(product.getId());
						} else {
							// Open sets isOpened to 2 and the open date to today, then recomputes
							// shelf as days left. For an openShelf such as "6M", the opened limit
							// is today plus 6 months, and shelf takes the smaller of its days left
							// and the guarantee's days left. "∞" uses only the guarantee. Example:
							// 182 days against 90 gives 90.
							product.setIsOpened(2);
							product.setOpenTime(DateUtil.currDay());
							if (!product.getOpenShelf().equals("∞")) {
								Date gqDate = DateUtil.nextMonth(DateUtil.stringtoDate(product.getOpenTime(), "yyyy-MM-dd"), Integer.parseInt(product.getOpenShelf().replace("M", "")));
								int openedDaysLeft = (int) DateUtil.dayDiffCurrAfter(gqDate);
								int guaranteeDaysLeft = (int) DateUtil.dayDiffCurrAfter(product.getgTime());
								if (openedDaysLeft > guaranteeDaysLeft) {
									openedDaysLeft = guaranteeDaysLeft;
								}
								product.setShelf(openedDaysLeft);
							} else {
								product.setShelf((int) DateUtil.dayDiffCurrAfter(product.getgTime()));
							}
							updateProduct(product);
							// Only the adapter is redrawn here; selectList is not called. The row
							// stays in its current tab lists, and the counts are unchanged until
							// the next re-split, even if the new shelf value would move it.
							notifyDataSetChanged();
							swipeLayout.close();
						}
					}
				});
				childHolder.trash.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// count covers every row in the shown list with this categoryName, header
						// rows too when theirs matches. At 1 or less, the row's item becomes 1,
						// which selectList treats like a header row: it stays in every list, is
						// left out of the counts, and no server call is made. Otherwise the
						// product is marked deleted both locally and on the server.
						if (!product.isMarkDelete()) {
							String categoryName = product.getCategoryName();
							int count = 0;
							for (int i = 0; i < productList.size(); i++) {
								if (productList.get(i).getCategoryName().equals(categoryName)) {
									count++;
								}
							}
							if (count <= 1) {
								productList.get(position).setItem(1);
								swipeLayout.close(false);
							} else {
								delProduct(product.getId());
								product.setMarkDelete(true);
								swipeLayout.close();
							}
							selectList();
							tabClick(tab);
						} else {
							// Trash on a deleted row removes it for good. The server call goes
							// first, then the row leaves productDataList and the lists are
							// re-split.
							delCompleteProduct(product.getId());
							productDataList.remove(product);
							selectList();
							tabClick(tab);
							swipeLayout.close();
						}
					}
				});
				// The listener is added once, when the row is made; a reused row keeps it.
				if (created) swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
					@Override
					public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
					}
					@Override
					public void onStartOpen(SwipeLayout layout) {
						// Opening a swipe row, and starting to open one, closes the other open
						// rows.
						closeAllExcept(layout);
					}
					@Override
					public void onStartClose(SwipeLayout layout) {
					}
					@Override
					public void onOpen(SwipeLayout layout) {
						closeAllExcept(layout);
					}
					@Override
					public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
					}
					@Override
					public void onClose(SwipeLayout layout) {
					}
				});
			}
			// A tap toggles the collapsed state of the row's category. The item check makes taps
			// on product rows do nothing.
			childHolder.list_header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (product.getItem() == -1) {
						if (closeTitle.contains(product.getCategoryName())) {
							closeTitle.remove(product.getCategoryName());
						} else {
							closeTitle.add(product.getCategoryName());
						}
						notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the views of one inflated row. It is stored as the row's tag, so a rebind skips
	 * findViewById.
	 */
	class ChildHolder {
		View header, list_header, line, product, layout_main, layout_notice;
		ImageView icon;
		SwipeLayout child;
		TextView time, name, brand, surplus_time, day, text_shelf, open, trash, header_title, text_notice;
		ImageView header_add;
		View line_child, line_child2;
	}

	/**
	 * Opens CaptureActivity to add a product to the tapped category, passing the category name,
	 * every category name and the row position. The cast holds because title_list is always an
	 * ArrayList.
	 */
	private void addProduct(Product p, int position) {
		modify = false;
		Intent i = new Intent(context, CaptureActivity.class);
		i.putExtra("title", p.getCategoryName());
		i.putExtra("categorys", (Serializable) title_list);
		i.putExtra("position", position);
		i.putExtra("modify", modify);
		startActivity(i);
	}

	/**
	 * Opens NewProductActivity to edit the tapped product, passing it together with the category
	 * list and its position.
	 */
	private void modifyProduct(Product p, int position) {
		modify = true;
		Intent i = new Intent(context, NewProductActivity.class);
		i.putExtra("title", p.getCategoryName());
		i.putExtra("position", position);
		i.putExtra("categorys", (Serializable) title_list);
		i.putExtra("product", p);
		i.putExtra("modify", modify);
		startActivity(i);
	}

	/**
	 * A drag starts from the view with id drag_handle in a sort row, in the mode held by
	 * dragStartMode, which is ON_DOWN by default. Remove is enabled so the RemoveListener set in
	 * initSortList can delete categories.
	 */
	public DragSortController buildController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setRemoveEnabled(true);
		controller.setSortEnabled(true);
		controller.setDragInitMode(dragStartMode);
		return controller;
	}

	/**
	 * Posts the category list in title_list order from a new thread. The request carries the
	 * userId and one categorys[] value per name. An IOException is only printed.
	 */
	private void saveCategory() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String new_url = AppConfig.API_URL + "user/product/category/saveAll";
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("userId", account.getUid()));
				for (int i = 0; i < title_list.size(); i++) {
					param.add(new BasicNameValuePair("categorys[]", title_list.get(i)));
				}
				try {
					String result = ServerUtil.getInstance().postMethod(new_url, param);
					JsonUtil.parseReply(result).containsKey("errorMsg");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 手机的返回键，当排序界面显示时隐藏掉
	 */
	private void onBack() {
		// Gives the fragment's root view key focus so its key listener receives the back key. On a
		// back release with the panel open, the listener slides the panel away and sets a fresh
		// adapter on the main list. With the panel closed, the back release is consumed.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					if (sortListShow) {
						DisplayUtils.hideSoftInput(getActivity());
						img_sort.setImageResource(R.drawable.icon_right);
						ObjectAnimator.ofFloat(layout_sort_list, "translationY",0, -layout_sort_list.getHeight()).setDuration(200).start();
						sortListShow = false;
						adapter = new MyexpandableListAdapter();
						expandableListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						return true;
					}
				}
				return false;
			}
		});
	}
}
