/*
 * Shows the account's album pictures in a grid and adds new ones through two upload paths. A
 * gallery pick runs onActivityResult code 3, requestUploadToken and uploadFile, which sends the
 * picked file or its content stream. A camera shot runs takePhoto, code 1, cropImage, code 2,
 * requestBitmapToken and uploadBitmap, which sends the cropped bitmap. Both paths call
 * qiniu/getToken first and post to AppConfig.UPLOAD_URL under a generated key, while
 * saveAlbumPicture and deleteByIds change the server-side album. The fields pickedUri,
 * imageFilePath and croppedBitmap carry state from one step to the next, so each must be set
 * before the step that reads it.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.AppConfig;
import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.net.ApiClient;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.dialog.ChoiceDialog;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MyAlbum extends BaseActivity {

	// views
	private ImageView backButton;
	GridView gridView;
	TextView manageButton;

	// data
	int screenWidth;
	AlbumAdapter adapter;
	List<String> photoIds = new ArrayList<String>();
	/**
	 * Not assigned in onCreate; the gallery result inserts at index 1, so this list must exist and
	 * hold at least one entry before a pick returns, or the insert throws.
	 */
	List<String> photoUrls;
	Context context;

	// photo or album
	private Uri pickedUri;
	/**
	 * Set only when the crop result (code 2) arrives, and read by uploadBitmap.
	 */
	private Bitmap croppedBitmap;
	private String imageFileName;
	/**
	 * Chosen by takePhoto before the camera starts and read back when request code 1 returns, so
	 * the two must happen in that order.
	 */
	private String imageFilePath;
	private File imageFile;

	// edit mode
	int editMode = 0; // 0-normal, 1-editing

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);

		context = this;

		// init views
		backButton = (ImageView) findViewById(R.id.back);
		gridView = (GridView) findViewById(R.id.common_gridview);
		manageButton = (TextView) findViewById(R.id.common_textview_right);
		screenWidth = DisplayUtils.getScreenSize(context)[0];

		// hide manage button
		manageButton.setVisibility(View.GONE);

		backButton.setOnClickListener(new BackClickListener(this));
		manageButton.setOnClickListener(new ManageClickListener(this));

		// load album items
		progressDialog.show();
		loadAlbum();
	}

	/**
	 * toggle between normal and editing mode
	 */
	final void toggleEditMode() {
		// Only 0 and 1 are expected; any other value takes the else branch and is reset to 0.
		if (editMode == 0) { // normal
			// toggle to editing mode
			editMode = 1;
			manageButton.setText("完成");
		} else { // in editing mode
			// toggle to no editing mode
			editMode = 0;
			manageButton.setText("管理");
		}
		// Rebinds the grid after both the mode and the button text have changed.
		adapter.notifyDataSetChanged();
	}

	/**
	 * query album items from server side
	 */
	public void loadAlbum() {

		RequestParams params = new RequestParams();
		params.put("userId", MyApplication.getInstance().getAccount().getUid());
		// An offset of 0 with a page size of 10000 asks for the whole album in a single page
		// instead of paging.
		params.put("offsetIndex", 0);
		params.put("pageSize", 10000);
		ApiClient.request("user/album/findPager", params, new AlbumListCallback(this));

	}

	/**
	 * 
	 * request qiniu upload token
	 */
	private void requestUploadToken() {
		// Sends no parameters; the reply goes to AlbumTokenCallback, while the crop path uses
		// BitmapTokenCallback.
		ApiClient.request("qiniu/getToken", null, new AlbumTokenCallback(this));
	}

	/**
	 * upload local file to qiniu storage server
	 */
	void uploadFile(String token) {
		// Null when the query gives no cursor or the DATA column holds nothing for this Uri.
		String path = getPathFromUri(pickedUri);
		RequestParams params = new RequestParams();
		try {
			// A picture from a document or cloud provider has no file path: its content is sent.
			// A missing file is told and nothing is sent.
			if (path == null)
				params.put("file", getContentResolver().openInputStream(pickedUri));
			else
				params.put("file", new File(path));
		} catch (FileNotFoundException e) {
			ToastUtils.show(activity, "图片不存在");
			return;
		}
		params.put("token", token);
		// The storage key joins the current millis and a random number, e.g. millis 5000 and
		// random -42 give "5000_42", so two uploads rarely collide.
		String key = System.currentTimeMillis() + "_"
				+ Math.abs(new Random().nextInt());
		params.put("key", key);
		ApiClient.requestUrl(AppConfig.UPLOAD_URL, params, true,
				new AlbumUploadCallback(this));
	}

	/**
	 * save picture url to the user's album
	 */
	void saveAlbumPicture(String picUrl) {
		RequestParams params = new RequestParams();
		params.put("userId", MyApplication.getInstance().getAccount().getUid());
		params.put("picUrl", picUrl);
		ApiClient.request("user/album/save", params, new SaveCallback(this));
	}

	private String getPathFromUri(Uri uri) {
		String[] projection = { Media.DATA };
		// managedQuery ties the cursor to the activity lifecycle, which is why it is not closed
		// here.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null)
			return null;
		int columnIndex = cursor.getColumnIndexOrThrow(Media.DATA);
		// Only the first row is read.
		cursor.moveToFirst();
		return cursor.getString(columnIndex);
	}

	/**
	 * show dialog to choose between camera and gallery
	 */
	final void showPickDialog() {
		List<String> items = new ArrayList<String>();
		items.add("拍照");
		items.add("从相册选择");
		// Item order matters to the listener: index 0 is take photo, index 1 is choose from album.
		ChoiceDialog dialog = new ChoiceDialog(context, items);
		dialog.builder().setListener(new PickDialogListener(this, dialog)).showDialog();
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted external storage there is nowhere for the camera to write, so only a
		// toast is shown.
		if (isSdCardMounted()) {
			imageFileName = createImageFileName();
			File dir = new File(AppConfig.ROOT_PATH + "torsabex/Cache/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			imageFilePath = AppConfig.ROOT_PATH + "torsabex/Cache/" + imageFileName;
			// EXTRA_OUTPUT makes the camera write the full image to this file, which is why
			// request code 1 reads imageFilePath rather than the returned Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(imageFilePath)));
			startActivityForResult(intent, 1);
		} else {
			ToastUtils.show(context, "SD卡不存在");
		}
	}

	/**
	 * 选择照片
	 */
	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 3);
	}

	private String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, followed by date and time to the second, so two shots
		// in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String name = dateFormat.format(date);
		return name + ".jpg";
	}

	/**
	 * 剪切图片
	 */
	private void cropImage(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// With aspect 1:1 the crop is square and scaled to 250 by 250 pixels.
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		// return-data makes the cropper put the bitmap in the "data" extra, which request code 2
		// reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2); // 剪切完成后回调该函数
	}

	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 拍照
			case 1:
				if (isSdCardMounted()) {
					// Storage is checked again because it can be unmounted while the camera runs.
					imageFile = new File(imageFilePath);
					cropImage(Uri.fromFile(imageFile));
				} else {
					ToastUtils.show(activity, "SD卡不存在");
				}
				break;
			// 裁剪图片
			case 2:

				try {
					// Any failure here, such as a null Intent, is only printed, and no token is
					// requested.
					croppedBitmap = (Bitmap) data.getParcelableExtra("data");
					requestBitmapToken();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 3: {
				Uri uri = data.getData();
				if (uri != null) {
					pickedUri = uri;
					// Index 1 puts the picked picture right after the first entry so it shows
					// before the upload finishes.
					photoUrls.add(1, uri.toString());
					adapter.notifyDataSetChanged();
					requestUploadToken();
				}
				break;
			}
			}
		}
	}

	/**
	 * delete album pictures by ids
	 */
	final void deleteByIds(String ids) {

		RequestParams params = new RequestParams();
		params.put("userId", MyApplication.getInstance().getAccount().getUid());
		// All ids go in one string in a single request.
		params.put("ids", ids);
		ApiClient.request("user/album/deleteByIds", params, new DeleteCallback(this));

	}

	/**
	 * request qiniu upload token for the cropped image
	 */

	private void requestBitmapToken() {
		ApiClient.request("qiniu/getToken", null, new BitmapTokenCallback(this));
	}

	final void uploadBitmap(String token) {
		RequestParams params = new RequestParams();
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect; the whole image is encoded in
		// memory.
		croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
		params.put("file", new ByteArrayInputStream(bs.toByteArray()));
		params.put("token", token);
		// Same key scheme as uploadFile.
		String key = System.currentTimeMillis() + "_"
				+ Math.abs(new Random().nextInt());
		params.put("key", key);
		ApiClient.requestUrl(AppConfig.UPLOAD_URL, params, true,
				new BitmapUploadCallback(this));
	}

}
