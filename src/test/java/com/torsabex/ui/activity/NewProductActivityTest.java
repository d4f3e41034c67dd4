/*
 * Robolectric tests for the product form NewProductActivity and the CaptureActivity scan that
 * feeds it, run against a local AppServer with user 1 signed in. Each form is opened with the
 * extras that form builds and filled through dialogs (choose, pickDate) and through result intents
 * answered by hand. save then submits the form and returns the latest toast. Tests pick the
 * barcode the scanner reports through the system property "torsabex.camera.code", which tearDown
 * clears. Saved products are read back from the "products" array in the server's "home" area.
 */
package com.torsabex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torsabex.AppConfig;
import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.TestSupport;
import com.torsabex.bean.Product;
import com.torsabex.server.AppServer;
import com.torsabex.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewProductActivityTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn();
		// newProduct holds the product the form last saved, as the first test checks; clearing it
		// keeps an earlier test's value from satisfying that check.
		MyApplication.getInstance().newProduct = null;
	}

	@After
	public void tearDown() {
		// Keeps one test's barcode from reaching the next test's scans.
		System.clearProperty("torsabex.camera.code");
		server.stop();
	}

	/** The form as HomeFragment opens it for the category (no product: adding). */
	static Intent form(String title, Product product) {
		// "modify" is true only when a product is given; "categorys" is what the category dialog
		// offers, so choose positions 0, 1 and 2 pick 护肤, 彩妆 and 香水.
		return new Intent().putExtra("title", title).putExtra("modify", product != null).putExtra("product", product)
				.putExtra("categorys", new ArrayList<String>(Arrays.asList("护肤", "彩妆", "香水")));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the view, then the item of the dialog list or grid that it opened. */
	static void choose(Activity activity, int viewId, int listId, int position) {
		activity.findViewById(viewId).performClick();
		AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(listId);
		// Lays out the list's children so that getChildAt(position) returns a view to pass with
		// the click.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Confirms the date wheels (today) opened by the view. */
	static void pickDate(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		// The wheels start at today, so confirming them sets today's date, which
		// helpersFillTheForm compares with DateUtil.currDay().
		ShadowDialog.getLatestDialog().findViewById(R.id.wheel_comfirm).performClick();
	}

	/** The newest product of the name on the server's shelves, or null. */
	private JSONObject stored(String name) throws Exception {
		JSONArray products = server.store.area("home").getJSONArray("products");
		// Scans from the end, so if a name appears twice, the entry added last is returned.
		for (int i = products.length() - 1; i >= 0; i--)
			if (name.equals(products.getJSONObject(i).getString("productName")))
				return products.getJSONObject(i);
		return null;
	}

	private String save(NewProductActivity form) throws Exception {
		form.findViewById(R.id.header_submit).performClick();
		// Waits until the form either finishes after a save or closes its progress dialog, then
		// returns the latest toast.
		TestSupport.waitFor(() -> form.isFinishing() || !form.progressDialog.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void scanFromHomeOpensFilledFormThatSaves() throws Exception {
		// This code names a known product; a capture opened with the form's extras finishes and
		// starts NewProductActivity.
		System.setProperty("torsabex.camera.code", "3605532612768");
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, form("护肤", null)).setup().get();
		TestSupport.waitFor(capture::isFinishing);
		Intent next = shadowOf(capture).getNextStartedActivity();
		assertEquals(NewProductActivity.class.getName(), next.getComponent().getClassName());

		// The forwarded intent opens a form holding the scanned brand, product and "6M" opened
		// shelf, with category "护肤" carried over from the extras.
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class, next).setup().get();
		assertEquals("护肤", text(form, R.id.category));
		assertEquals("兰蔻", text(form, R.id.brand));
		assertEquals("小黑瓶精华", text(form, R.id.product));
		assertEquals("6M", text(form, R.id.open_shelf));
		// Today's expiry date and a price of 12.5 complete what the save needs.
		pickDate(form, R.id.guarantee_times);
		((TextView) form.findViewById(R.id.price)).setText("12.5");
		save(form);
		assertTrue(form.isFinishing());
		assertEquals("小黑瓶精华", MyApplication.getInstance().newProduct.getName());
		JSONObject p = stored("小黑瓶精华");
		assertEquals("1", p.getString("userId"));
		assertEquals("护肤", p.getString("categoryName"));
		assertEquals("6M", p.getString("openedGuaranteePeriod"));
		assertEquals(text(form, R.id.guarantee_times), p.getString("guaranteePeriod"));
		assertEquals(12.5, p.getDouble("price"), 0.001);
		// A new product is stored with status 1, while the edit test, which turns the opened
		// switch on, expects 2.
		assertEquals(1, p.getInt("status"));
		// The home list (parsed as HomeFragment parses it) shows it under its category, 0 days left.
		String list = new String(new URL(server.apiUrl() + "user/product/category/getCategoryAndProduct?userId=1")
				.openStream().readAllBytes(), "UTF-8");
		List<Product> rows = (List<Product>) JsonUtil.parseProductList(list).get("content");
		int at = 0;
		// Finds the saved id's row; if it is absent, get throws and the test fails.
		while (!p.getString("id").equals(rows.get(at).getId()))
			at++;
		assertEquals("护肤", rows.get(at).getCategoryName());
		assertEquals(0, rows.get(at).getShelf());
		assertEquals("彩妆", rows.get(at + 1).getName()); // the next category's header
	}

	@Test
	public void scanForTheFormReturnsFieldsAndUnknownCodeShowsMessage() throws Exception {
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class, form("彩妆", null)).setup().get();
		// The scan button starts CaptureActivity for a result; the same request intent is reused
		// for both scans below.
		form.findViewById(R.id.scan).performClick();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;

		// An unknown code only shows a toast, and the scanner stays open.
		System.setProperty("torsabex.camera.code", "000");
		CaptureActivity unknown = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("未找到该条码对应的产品", ShadowToast.getTextOfLatestToast());
		assertTrue(!unknown.isFinishing());

		System.setProperty("torsabex.camera.code", "4979006070170");
		// The controller is built first so the calling activity can be set before setup() creates
		// the scanner; the scan then ends with RESULT_OK and a result intent instead of opening a
		// form.
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, request);
		CaptureActivity scanning = controller.get();
		shadowOf(scanning).setCallingActivity(new ComponentName(form, NewProductActivity.class));
		controller.setup();
		TestSupport.waitFor(scanning::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(scanning).getResultCode());
		// The result is handed to the form by hand and fills the product, the brand and the "12M"
		// shelf.
		shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(scanning).getResultIntent());
		assertEquals("神仙水", text(form, R.id.product));
		assertEquals("SK-II", text(form, R.id.brand));
		assertEquals("12M", text(form, R.id.open_shelf));
	}

	@Test
	public void editSendsUpdateWithOpenedDateAndPrice() throws Exception {
		// An existing product, id "102", with isOpened 1 (which keeps the opened-date row hidden),
		// a buy date and a price of 760.
		Product product = new Product();
		product.setId("102");
		product.setName("小黑瓶精华");
		product.setBrand("兰蔻");
		product.setCategoryName("护肤");
		product.setgTime("2030-01-01");
		product.setOpenShelf("6M");
		product.setIsOpened(1);
		product.setTime("2025-01-02");
		product.setPrice(760);
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class, form("护肤", product)).setup().get();
		// The price is shown as a double, so 760 reads "760.0".
		assertEquals("760.0", text(form, R.id.price));
		assertEquals(View.GONE, form.findViewById(R.id.layout_opened).getVisibility());

		// Turning the switch on shows the opened-date row, which is set to today; the category
		// becomes position 1, 彩妆.
		form.findViewById(R.id.is_opened).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_opened).getVisibility());
		pickDate(form, R.id.opened_date);
		choose(form, R.id.category, R.id.choice_list, 1);
		((TextView) form.findViewById(R.id.price)).setText("99.5");
		save(form);
		assertTrue(form.isFinishing());
		// The update keeps id "102" and the buy date, and sends status 2 with the opened date and
		// the new price.
		JSONObject p = stored("小黑瓶精华");
		assertEquals("102", p.getString("id"));
		assertEquals("彩妆", p.getString("categoryName"));
		assertEquals(2, p.getInt("status"));
		assertEquals(text(form, R.id.opened_date), p.getString("openedDate"));
		assertEquals("2025-01-02", p.getString("buyDate"));
		assertEquals(99.5, p.getDouble("price"), 0.001);
	}

	@Test
	public void helpersFillTheForm() throws Exception {
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class, form("护肤", null)).setup().get();
		// A new form starts at "12M"; position 15 of the shelf grid is "∞".
		assertEquals("12M", text(form, R.id.open_shelf));
		choose(form, R.id.open_shelf, R.id.shelf_size_grid, 15);
		assertEquals("∞", text(form, R.id.open_shelf));
		choose(form, R.id.category, R.id.choice_list, 2);
		assertEquals("香水", text(form, R.id.category));
		pickDate(form, R.id.buy_date);
		assertEquals(com.torsabex.util.DateUtil.currDay(), text(form, R.id.buy_date));
		// Two taps turn the switch off again: the row is hidden and isOpened is back to 1.
		form.findViewById(R.id.is_opened).performClick();
		form.findViewById(R.id.is_opened).performClick();
		assertEquals(View.GONE, form.findViewById(R.id.layout_opened).getVisibility());
		assertEquals(1, form.product.getIsOpened());
		// the batch-number check's result fills the guarantee date
		form.findViewById(R.id.header_buy_date).performClick();
		Intent patch = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(SearchPatch.class.getName(), patch.getComponent().getClassName());
		shadowOf(form).receiveResult(patch, Activity.RESULT_OK, new Intent().putExtra("gTime", "2028-05-01"));
		assertEquals("2028-05-01", text(form, R.id.guarantee_times));
	}

	@Test
	public void takenPhotoIsUploadedAndSavedAsCover() throws Exception {
		// Mounted storage lets camera choice 0 start ACTION_IMAGE_CAPTURE.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<NewProductActivity> controller = Robolectric.buildActivity(NewProductActivity.class,
				form("香水", null).putExtra("brandName", "祖玛珑").putExtra("productName", "蓝风铃")).setup();
		choose(controller.get(), R.id.camera, R.id.choice_list, 0);
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// recreate destroys and rebuilds the form; the camera result below is delivered to the new
		// instance.
		NewProductActivity form = controller.recreate().get(); // while the camera is in front
		pickDate(form, R.id.guarantee_times);
		// a gallery picture from a document provider has no file path: it is cropped by its uri
		choose(form, R.id.camera, R.id.choice_list, 1);
		Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
		// The form passes this uri on as the crop request's data, as the next assertion checks.
		Uri doc = Uri.parse("content://com.example.documents/document/image%3A1");
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(doc));
		assertEquals(doc, shadowOf(form).getNextStartedActivityForResult().intent.getData());
		// Answered with an empty intent, the camera result still leads to a crop request.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop returns a 4 by 4 bitmap under "data", which becomes the cover uploaded on save.
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

		save(form);
		assertTrue(form.isFinishing());
		String cover = stored("蓝风铃").getString("coverUrl");
		assertTrue(cover, cover.startsWith(AppConfig.UPLOAD_URL));
		// The upload key is coverUrl without UPLOAD_URL; the bytes begin with the PNG signature,
		// 0x89 then 'P'.
		byte[] png = server.store.uploads.get(cover.substring(AppConfig.UPLOAD_URL.length()));
		assertEquals((byte) 0x89, png[0]);
		assertEquals('P', png[1]);
	}

	/** Each missing field is named in turn, the opened date only once the switch is on. */
	@Test
	public void checksFieldsInOrder() throws Exception {
		// A null title leaves the category empty, so the first check fails on it.
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class, form(null, null)).setup().get();
		assertEquals("请选择分类！", save(form));
		choose(form, R.id.category, R.id.choice_list, 0);
		assertEquals("请选择品牌！", save(form));
		form.findViewById(R.id.brand).performClick();
		Intent brand = shadowOf(form).getNextStartedActivityForResult().intent;
		// The brand picker returns the name under "text" and "b1" under "productId"; the product
		// search later receives "b1" as its "brand" extra.
		shadowOf(form).receiveResult(brand, Activity.RESULT_OK, new Intent().putExtra("text", "兰蔻").putExtra("productId", "b1"));
		assertEquals("请选择产品！", save(form));
		form.findViewById(R.id.product).performClick();
		Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("b1", search.getStringExtra("brand"));
		// The picked product's "openShelf" of "9" is shown as "9M".
		shadowOf(form).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("text", "粉水").putExtra("openShelf", "9"));
		assertEquals("9M", text(form, R.id.open_shelf));
		assertEquals("请选择过期时间！", save(form));
		pickDate(form, R.id.guarantee_times);
		// With the switch on, the opened date becomes required and adds a further message.
		form.findViewById(R.id.is_opened).performClick();
		assertEquals("请选择开封时间！", save(form));
		assertTrue(!form.isFinishing());
		// None of the refused saves reached the server.
		assertEquals(null, stored("粉水"));
	}

	/** Letters typed into the price are refused, so only a number is ever saved. */
	@Test
	public void priceTakesNoLetters() throws Exception {
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class, form("护肤", null)
				.putExtra("brandName", "兰蔻").putExtra("productName", "粉水").putExtra("gTime", "2030-01-01")).setup().get();
		TextView price = (TextView) form.findViewById(R.id.price);
		// A lone "." is refused with a price message.
		price.setText(".");
		assertEquals("请输入正确的价格", save(form));
		price.setText("");
		// Keys 3, A, period and 5 are sent as down and up pairs; the A is dropped, so the text
		// reads "3.5".
		for (int key : new int[] { KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5 }) {
			price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertEquals("3.5", price.getText().toString());
		save(form);
		assertEquals(3.5, stored("粉水").getDouble("price"), 0.001);
	}
}
