/*
 * Add-or-edit form for one product: onCreate reads the "modify" extra and either copies a passed
 * Product into the views or builds a fresh Product from optional intent extras. The `product`
 * field and the on-screen views are kept in step by hand. Each dialog and sub-activity result
 * writes to both. Saving validates the fields and derives the shelf value. When a cropped picture
 * is waiting, it asks for an upload token through TokenCallback; otherwise it goes straight to
 * submitProduct. The callback objects are handed this activity, and uploadImage and submitProduct
 * are not private, so they can be reached from them.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsabex.AppConfig;
import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Account;
import com.torsabex.bean.Product;
import com.torsabex.net.ApiClient;
import com.torsabex.util.DateUtil;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.StringUtils;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.MyProgressDialog;
import com.torsabex.widgets.dialog.ChoiceDialog;
import com.torsabex.widgets.dialog.OpenShelfDialog;
import com.torsabex.widgets.dialog.WheelDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class NewProductActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView backView;
	private TextView titleView;
	private TextView saveView;
	/**
	 * True when the intent carried "modify"; it picks the form-filling path, which fields
	 * submitProduct sends and which endpoint it calls.
	 */
	boolean isModify;
	ImageView productImage;
	private ImageView cameraView, scanView;
	private TextView brandView, nameView, batchQueryView;
	TextView guaranteeView, openShelfView, buyDateView;
	private SwitchButton openSwitch;
	private EditText priceEdit;
	TextView categoryView, openedDateView;
	String productId, brandId;

	private ScrollView scrollView;

	private WheelDialog guaranteeWheelDialog;
	private WheelDialog openedDateWheelDialog;
	private WheelDialog buyDateWheelDialog;
	private OpenShelfDialog openShelfDialog;
	MyProgressDialog progressDialog;
	private Account userInfo;
	RelativeLayout openedDateLayout;
	private String pageTitle;

	Product product;

	DisplayImageOptions displayOptions;
	/**
	 * Cropped picture from the crop result (request 2); a non-null value is what makes saveProduct
	 * upload before submitting.
	 */
	Bitmap productBitmap;
	List<String> categories;
	/**
	 * Remote picture address sent as "coverUrl"; a fresh crop sets it to null so the new picture
	 * is not paired with an old address.
	 */
	String coverUrl, openedDate;

	private File photoFile;
	/**
	 * Where the camera was told to write its photo; read back when the camera returns (request 1),
	 * and kept in the saved instance state.
	 */
	private String photoPath;
	private String photoFileName;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_product);
		// The camera's photo path outlives this screen being recreated while the camera is open.
		if (savedInstanceState != null)
			photoPath = savedInstanceState.getString("photoPath");
		isModify = getIntent().getBooleanExtra("modify", false);
		progressDialog = new MyProgressDialog(this,
				R.style.progressRewardDialog);
		userInfo = MyApplication.getInstance().getAccount();
		categories = (List<String>) getIntent().getSerializableExtra(
				"categorys");

		initViews();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_gallery_empty)
				.showImageOnFail(R.drawable.ic_gallery_empty).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		pageTitle = getIntent().getStringExtra("title");
		if (StringUtils.isNotEmpty(pageTitle)) {
			titleView.setText(pageTitle);
			categoryView.setText(pageTitle);
		}
		// Attached only after the views are found; fillProductData and fillNewProductDefaults then
		// call setChecked, which may fire this listener.
		openSwitch.setOnCheckedChangeListener(new OpenSwitchListener(this));

		if (isModify) {
			fillProductData();
		} else {
			fillNewProductDefaults();
			if (StringUtils.isEmptyList(categories)) {
			}
		}
	}

	/**
	 * Edit path: every field comes from the serialized Product in the "product" extra, so that
	 * extra must be present or the first getter throws.
	 */
	private void fillProductData() {
		product = (Product) getIntent().getSerializableExtra(
				"product");

		String url = product.getIconUrl();
		if (!StringUtils.isEmpty(url)) {
			imageLoader.displayImage(url, productImage, displayOptions);
		}
		brandView.setText(product.getBrand());
		nameView.setText(product.getName());
		guaranteeView.setText(product.getgTime());
		openShelfView.setText(product.getOpenShelf());
		// A status of 2 means opened here; any other value leaves the switch off and the
		// opened-date row hidden.
		openSwitch.setChecked(product.getIsOpened() == 2);
		if (product.getIsOpened() != 2) {
			openedDateLayout.setVisibility(View.GONE);
		}
		buyDateView.setText(product.getTime());
		// A price of 0 (or anything up to 0.001) leaves the box empty rather than showing "0.0".
		if (product.getPrice() > 0.001) {
			priceEdit.setText(product.getPrice() + "");
		}
		if (product.getIsOpened() == 2) {
			openedDateView.setText(product.getOpenTime());
			openedDateLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * New-product path: starts from an empty Product with open shelf "12M" and status 1 (not
	 * opened), then overlays whichever extras the caller passed.
	 */
	private void fillNewProductDefaults() {
		product = new Product();
		openShelfView.setText("12M");
		product.setOpenShelf("12M");
		openSwitch.setChecked(false);
		product.setIsOpened(1);
		openedDateLayout.setVisibility(View.GONE);

		String brandName = getIntent().getStringExtra("brandName");
		if (!StringUtils.isEmpty(brandName)) {
			brandView.setText(brandName);
			product.setBrand(brandName);
			String bId = getIntent().getStringExtra("brandId");
			if (!StringUtils.isEmpty(bId)) {
				product.setBrandId(bId);
			}
		}
		String productName = getIntent().getStringExtra("productName");
		if (!StringUtils.isEmpty(productName)) {
			nameView.setText(productName);
			product.setName(productName);
			// When a product name is passed, a "brandIds" extra replaces the brandId set just
			// above.
			String bIds = getIntent().getStringExtra("brandIds");
			if (!StringUtils.isEmpty(bIds)) {
				product.setBrandId(bIds);
			}
			String cUrl = getIntent().getStringExtra("coverUrl");
			if (!StringUtils.isEmpty(cUrl)) {
				imageLoader.loadImage(cUrl, displayOptions,
						new CoverLoadCallback(this));
			}
			String openShelf = getIntent().getStringExtra("openShelf");
			if (!StringUtils.isEmpty(openShelf)) {
				// The shelf value is stored with a trailing "M"; a bare "6" becomes "6M", while
				// "6M" is kept as is.
				if (!openShelf.endsWith("M")) {
					openShelf += "M";
				}
				product.setOpenShelf(openShelf);
				openShelfView.setText(openShelf);
			}
		}

		String guarantee = getIntent().getStringExtra("gTime");
		if (!StringUtils.isEmpty(guarantee)) {
			product.setgTime(guarantee);
			guaranteeView.setText(product.getgTime());
		}
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.header_back);
		titleView = (TextView) findViewById(R.id.header_title);
		saveView = (TextView) findViewById(R.id.header_submit);

		productImage = (ImageView) findViewById(R.id.image);
		cameraView = (ImageView) findViewById(R.id.camera);

		brandView = (TextView) findViewById(R.id.brand);
		nameView = (TextView) findViewById(R.id.product);
		scanView = (ImageView) findViewById(R.id.scan);

		guaranteeView = (TextView) findViewById(R.id.guarantee_times);
		openShelfView = (TextView) findViewById(R.id.open_shelf);
		openSwitch = (SwitchButton) findViewById(R.id.is_opened);
		buyDateView = (TextView) findViewById(R.id.buy_date);
		priceEdit = (EditText) findViewById(R.id.price);

		categoryView = (TextView) findViewById(R.id.category);
		openedDateLayout = (RelativeLayout) findViewById(R.id.layout_opened);
		batchQueryView = (TextView) findViewById(R.id.header_buy_date);
		openedDateView = (TextView) findViewById(R.id.opened_date);

		// Keeps the keyboard closed on entry even though the price box is an EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		scrollView = (ScrollView) findViewById(R.id.scroll);
		scrollView.smoothScrollTo(0, 0);

		backView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		cameraView.setOnClickListener(this);
		brandView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		guaranteeView.setOnClickListener(this);
		buyDateView.setOnClickListener(this);
		openShelfView.setOnClickListener(this);
		scanView.setOnClickListener(this);
		categoryView.setOnClickListener(this);
		openedDateView.setOnClickListener(this);
		batchQueryView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.header_submit:
			saveProduct();
			break;
		case R.id.camera:
			showPhotoDialog();
			break;
		case R.id.brand:
			// Brand search (p=1) replies to request 3; product search (p=0) replies to request 4
			// and is narrowed to the chosen brand when one is known.
			Intent intent = new Intent(context, SearchActivity.class);
			intent.putExtra("p", 1);
			startActivityForResult(intent, 3);
			break;
		case R.id.product:
			Intent productIntent = new Intent(context, SearchActivity.class);
			productIntent.putExtra("p", 0);
			String pickedBrandId = product.getBrandId();
			if (!StringUtils.isEmpty(pickedBrandId)) {
				productIntent.putExtra("brand", pickedBrandId);
			}
			startActivityForResult(productIntent, 4);
			break;
		case R.id.scan:
			Intent scanIntent = new Intent(context, CaptureActivity.class);
			startActivityForResult(scanIntent, 5);
			break;
		case R.id.category:
			showCategoryDialog();
			break;
		case R.id.guarantee_times:
			showGuaranteeDialog();
			break;
		case R.id.open_shelf:
			showOpenShelfDialog();
			break;
		case R.id.opened_date:
			showOpenedDateDialog();
			break;
		case R.id.header_buy_date:
			intent = new Intent(context, SearchPatch.class);
			startActivityForResult(intent, 9);
			break;
		case R.id.buy_date:
			showBuyDateDialog();
			break;
		}
	}

	//==============保存==============//
	private void saveProduct() {
		if (validateInput()) {
			// Shelf is the day count returned by DateUtil.dayDiffCurrAfter for the expiry time,
			// floored at 0; for example, -3 is stored as 0.
			int guaranteeTimes = (int) DateUtil.dayDiffCurrAfter(product.getgTime());
			if (guaranteeTimes < 0) {
				guaranteeTimes = 0;
			}
			product.setShelf(guaranteeTimes);
			String price = priceEdit.getText().toString();
			if (StringUtils.isNotEmpty(price)) {
				// Text that is not a number, such as a lone ".", stops the save with a toast.
				try {
					product.setPrice(Double.parseDouble(price));
				} catch (NumberFormatException e) {
					ToastUtils.show(context, "请输入正确的价格");
					return;
				}
			}

			// Edit mode uploads whenever a new picture was cropped. New mode uploads only if no
			// cover address is set yet; otherwise the known address is reused. Both routes show
			// the progress dialog.
			if (isModify) {
				if (productBitmap != null) {
					requestUploadToken();
				} else {
					progressDialog.show();
					submitProduct();
				}
			} else {
				if (productBitmap != null && StringUtils.isEmpty(coverUrl)) {
					requestUploadToken();
				} else {
					progressDialog.show();
					submitProduct();
				}
			}
		}
	}

	private void requestUploadToken() {
		progressDialog.show();
		ApiClient.request("qiniu/getToken", null, new TokenCallback(this));
	}

	void uploadImage(String token) {
		RequestParams params = new RequestParams();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect on the bytes.
		productBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
		params.put("file", inputStream);
		params.put("token", token);
		// Object key is the current milliseconds, an underscore and a non-negative random int,
		// which keeps two uploads in the same millisecond apart.
		String key = System.currentTimeMillis() + "_"
				+ Math.abs(new Random().nextInt());
		params.put("key", key);
		ApiClient.requestUrl(AppConfig.UPLOAD_URL, params, true,
				new UploadCallback(this));
	}

	final void submitProduct() {
		RequestParams params = new RequestParams();
		// An edit sends the id and only a non-blank cover address. A new product sends the user id
		// and coverUrl even when it is null, and always gets today's date in yyyy-MM-dd as its buy
		// date.
		if (isModify) {
			params.put("id", product.getId());
			if (!StringUtils.isBlank(coverUrl)) {
				params.put("coverUrl", coverUrl);
			}
			product.setTime(product.getTime());
		} else {
			params.put("userId", userInfo.getUid());
			params.put("coverUrl", coverUrl);
			product.setTime(DateUtil.longToDateTimeString(System.currentTimeMillis(), "yyyy-MM-dd"));
		}
		params.put("productName", product.getName());
		params.put("brandName", product.getBrand());
		// The category is taken from the label text, not from the product, so it reflects the
		// title or the last choice in the dialog.
		params.put("categoryName", categoryView.getText().toString());
		product.setCategoryName(categoryView.getText().toString());
		params.put("guaranteePeriod", product.getgTime());
		params.put("openedGuaranteePeriod", product.getOpenShelf());
		params.put("price", product.getPrice());
		params.put("status", product.getIsOpened());
		// The opened date is sent only for status 2, the same condition validateInput requires it
		// under.
		if (product.getIsOpened() == 2) {
			params.put("openedDate", product.getOpenTime());
		}
		if (!StringUtils.isBlank(coverUrl)) {
			product.setIconUrl(coverUrl);
		}
		params.put("buyDate", product.getTime());

		ApiClient.request(isModify ? "user/product/update" : "user/product/save",
				params, new ProductSaveCallback(this));
	}

	/**
	 * Checks run in a fixed order and stop at the first gap, so only one toast names a field. An
	 * exception during the checks returns false with no toast.
	 */
	private boolean validateInput() {
		boolean result = false;
		try {
			String message = "";
			if (TextUtils.isEmpty(categoryView.getText().toString())) {
				message = "请选择分类！";
				result = false;
			} else if (TextUtils.isEmpty(product.getBrand())) {
				message = "请选择品牌！";
				result = false;
			} else if (TextUtils.isEmpty(product.getName())) {
				message = "请选择产品！";
				result = false;
			} else if (TextUtils.isEmpty(product.getgTime())) {
				message = "请选择过期时间！";
				result = false;
			} else if (TextUtils.isEmpty(product.getOpenShelf())) {
				message = "请选择开封保质期！";
				result = false;
			} else if (product.getIsOpened() == 2 && TextUtils.isEmpty(product.getOpenTime())) {
				message = "请选择开封时间！";
				result = false;
			} else {
				result = true;
			}
			if (!result) {
				ToastUtils.show(context, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//==============图片处理==============//

	final void pickImageFromGallery() {
		// Create an intent to start the image picker activity
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Answered by case 6 of onActivityResult.
		startActivityForResult(intent, 6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped here, so every case below may read `data`
		// without a null check, except case 1. The camera writes to photoPath and may return no
		// intent.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: //拍照
				if (isSdCardMounted()) {
					// photoPath was set by capturePhoto, or restored in onCreate when the screen
					// was rebuilt while the camera was open.
					photoFile = new File(photoPath);
					cropImage(Uri.fromFile(photoFile));
				} else {
					ToastUtils.show(context, "SD卡不存在");
				}
				break;
			case 2: //裁剪照片统一用这个值
				try {
					// The crop was asked to return its bitmap in the "data" extra; the catch
					// leaves the previous picture and coverUrl untouched if that fails.
					productBitmap = (Bitmap) data
							.getParcelableExtra("data");
					productImage.setImageBitmap(productBitmap);
					coverUrl = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 6: //从相册选择
				//兼容android4.4
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					String path = DisplayUtils.getPath(context,
							data.getData());
					// A picture with no file path (a document or cloud provider's) is cropped by its uri.
					cropImage(path == null ? data.getData() : Uri.fromFile(new File(path)));
				} else {
					cropImage(data.getData());
				}
				break;
			case 5: //扫码查询
				// The name is set even when empty, while brand, brand id, cover and shelf replace
				// the current values only when the scan returned them.
				String productName = data.getStringExtra("productName");
				nameView.setText(productName);
				product.setName(productName);
				String brand = data.getStringExtra("brandName");
				if (!StringUtils.isEmpty(brand)) {
					brandView.setText(brand);
					product.setBrand(brand);
				}
				String bids = data.getStringExtra("brandIds");
				if (!StringUtils.isEmpty(bids)) {
					product.setBrandId(bids);
				}
				String cUrl = data.getStringExtra("coverUrl");
				if (!StringUtils.isEmpty(cUrl)) {
					imageLoader.loadImage(cUrl, displayOptions,
							new CoverLoadCallback2(this));
				}
				String openShelf = data.getStringExtra("openShelf");
				if (!StringUtils.isEmpty(openShelf)) {
					if (!openShelf.endsWith("M")) {
						openShelf += "M";
					}
					product.setOpenShelf(openShelf);
					openShelfView.setText(openShelf);
				}
				break;
			case 3:
				// The brand search returns the brand's id under the "productId" key.
				String brandName = data.getStringExtra("text");
				brandView.setText(brandName);
				product.setBrand(brandName);
				String bId = data.getStringExtra("productId");
				product.setBrandId(bId);
				break;
			case 4:
				//类似扫码
				String pName = data.getStringExtra("text");
				nameView.setText(pName);
				product.setName(pName);
				brand = data.getStringExtra("brandName");
				if (!StringUtils.isEmpty(brand)) {
					brandView.setText(brand);
					product.setBrand(brand);
					bId = data.getStringExtra("brandId");
					product.setBrandId(bId);
				}
				cUrl = data.getStringExtra("iconUrl");
				if (!StringUtils.isEmpty(cUrl)) {
					imageLoader.loadImage(cUrl, displayOptions,
							new IconLoadCallback(this));
				}
				openShelf = data.getStringExtra("openShelf");
				if (!StringUtils.isEmpty(openShelf)) {
					if (!openShelf.endsWith("M")) {
						openShelf += "M";
					}
					product.setOpenShelf(openShelf);
					openShelfView.setText(openShelf);
				}
				break;
			case 9:
				// Request 9 comes from SearchPatch and only sets the expiry time shown in the
				// guarantee row.
				String gTime = data.getStringExtra("gTime");
				guaranteeView.setText(gTime);
				product.setgTime(gTime);
				break;
			}
		}
	}

	private String createPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		// The result is "IMG_" followed by the date and time to the second plus ".jpg"; two shots
		// in the same second share the same name.
		return format.format(date) + ".jpg";
	}

	public void capturePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 下面这句指定调用相机拍照后的照片存储的路径
		if (isSdCardMounted()) {
			photoFileName = createPhotoFileName();
			// The cache folder is created on demand before the camera is given a file inside it.
			File fileDir = new File(AppConfig.ROOT_PATH + "torsabex/Cache/");
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			photoPath = AppConfig.ROOT_PATH + "torsabex/Cache/" + photoFileName;
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
			startActivityForResult(intent, 1);
		} else {
			ToastUtils.show(context, "SD卡不存在");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}

	/**
	 * Every picture, whether from the camera or the gallery, goes through this crop. The crop is
	 * square (aspect 1:1), 250 by 250, and is returned as data to request 2.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	//==============显示对话框==============//
	private void showCategoryDialog() {
		ChoiceDialog choiceDialog = new ChoiceDialog(this, categories);
		choiceDialog.builder().setListener(new CategoryChoiceListener(this, choiceDialog)).showDialog();
	}

	private void showPhotoDialog() {
		List<String> choices = new ArrayList<String>();
		choices.add("拍照");
		choices.add("从相册选择");
		ChoiceDialog choiceDialog = new ChoiceDialog(this, choices);
		choiceDialog.builder().setListener(new PhotoChoiceListener(this, choiceDialog)).showDialog();
	}

	private void showGuaranteeDialog() {
		// Each wheel dialog and the shelf dialog is built once, on first use, and the same
		// instance is shown again afterwards.
		if (guaranteeWheelDialog == null) {
			guaranteeWheelDialog = new WheelDialog(this);
			guaranteeWheelDialog.setOnDateSetListener(new GuaranteeWheelListener(this));
			guaranteeWheelDialog.build();
		}
		guaranteeWheelDialog.show();
	}

	private void showOpenedDateDialog() {
		if (openedDateWheelDialog == null) {
			openedDateWheelDialog = new WheelDialog(this);
			openedDateWheelDialog.setOnDateSetListener(new OpenedDateWheelListener(this));
			openedDateWheelDialog.build();
		}
		openedDateWheelDialog.show();
	}

	private void showBuyDateDialog() {
		if (buyDateWheelDialog == null) {
			buyDateWheelDialog = new WheelDialog(this);
			buyDateWheelDialog.setOnDateSetListener(new BuyDateWheelListener(this));
			buyDateWheelDialog.build();
		}
		buyDateWheelDialog.show();
	}

	private void showOpenShelfDialog() {
		if (openShelfDialog == null) {
			openShelfDialog = new OpenShelfDialog(this);
			openShelfDialog.setOnSelectListener(new OpenShelfListener(this));
			openShelfDialog.build();
		}
		openShelfDialog.show();
	}

	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
