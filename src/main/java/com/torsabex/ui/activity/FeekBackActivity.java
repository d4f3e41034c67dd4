/*
 * Collects a contact, a feedback message and optional pictures, then sends them. Pictures chosen
 * from the gallery are added to picUris. Each one is uploaded by first fetching an upload token
 * for its index, then posting the file with that token. submitFeedback joins uploadedUrls into one
 * comma-separated field. Listeners and handlers are separate classes that get this activity and
 * call back into its package-private methods.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsabex.AppConfig;
import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.net.ApiClient;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.GridView2;
import com.torsabex.widgets.MyProgressDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeekBackActivity extends BaseActivity {

	private ImageView backButton;
	private EditText contactEdit;
	private EditText contentEdit;
	private TextView submitButton;
	private GridView2 picGrid;
	private String contact;
	private String content;
	private FeedbackPicAdapter picAdapter;
	List<String> picNames;
	List<Uri> picUris;
	List<String> uploadedUrls;
	int screenWidth;
	private TextView titleView;

	MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903070);
		initViews();
		progressDialog = new MyProgressDialog(this, 2131165454);
		picUris = new ArrayList<Uri>();
		uploadedUrls = new ArrayList<String>();
		screenWidth = DisplayUtils.getScreenSize(context)[0];
		picAdapter = new FeedbackPicAdapter(this);
		picNames = new ArrayList<String>();
		// The grid starts with one fixed resource entry; picked pictures are inserted ahead of it,
		// so it stays last.
		picNames.add("res:///2130837714");
		picGrid.setAdapter(picAdapter);
		picGrid.setOnItemClickListener(new FeedbackPicClickListener(this));
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		submitButton = (TextView) findViewById(R.id.submit_btn);
		contactEdit = (EditText) findViewById(R.id.contact_edit_text);
		contentEdit = (EditText) findViewById(R.id.content_edit_text);
		picGrid = (GridView2) findViewById(R.id.pic_grid_view);

		// 返回
		backButton.setOnClickListener(new FeedbackBackListener(this));
		// 提交
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}

	final boolean validateInput() {
		contact = contactEdit.getText().toString();
		content = contentEdit.getText().toString();
		// Contact is checked before content, so only the first missing field is reported.
		// Whitespace-only text passes, because TextUtils.isEmpty checks only for null or zero
		// length.
		String error = "";
		boolean result = false;
		try {
			if (TextUtils.isEmpty(contact)) {
				error = "请输入联系方式！";
			} else if (TextUtils.isEmpty(content)) {
				error = "请输入反馈内容！";
			} else {
				result = true;
			}
			if (!result) {
				ToastUtils.show(context, error);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shows the progress dialog and requests a token; the index is handed to FeedbackTokenHandler
	 * along with this activity.
	 */
	void fetchUploadToken(final int index) {
		progressDialog.show();
		ApiClient.request("qiniu/getToken", null,
				new FeedbackTokenHandler(this, index));
	}

	void uploadImage(String token, final int index) {
		// index is a position in picUris, which keeps the order in which pictures were picked.
		String path = getRealPathFromUri(picUris.get(index));
		RequestParams params = new RequestParams();
		try {
			// A picture from a document or cloud provider has no file path: its content is sent.
			if (path == null)
				params.put("file", getContentResolver().openInputStream(picUris.get(index)));
			else
				params.put("file", new File(path));
		} catch (FileNotFoundException e) {
			ToastUtils.show(context, "图片不存在");
			progressDialog.dismiss();
			// On a missing file, the dialog is closed and the upload stops without sending a
			// request for this picture.
			return;
		}
		params.put("token", token);
		// The key joins the current time in milliseconds and a random number with an underscore.
		String key = System.currentTimeMillis() + "_" + Math.abs(new Random().nextInt());
		params.put("key", key);

		ApiClient.requestUrl(AppConfig.UPLOAD_URL, params, true,
				new FeedbackUploadHandler(this, index));
	}

	// 获取图片的本地路径
	private String getRealPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// The activity-managed query ties the cursor to the activity's lifecycle; a null cursor
		// yields a null path.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor == null)
			return null;
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		// Only the first row is read. A provider may return null for this column, which also sends
		// uploadImage to the stream branch.
		return cursor.getString(column_index);
	}

	final void submitFeedback() {
		RequestParams params = new RequestParams();
		// A signed-in account must be set in MyApplication.
		params.put("userId", MyApplication.getInstance().getAccount().getUid());
		params.put("contactNo", contact);
		params.put("content", content);
		// Joins URLs with commas and drops the trailing one: ["a","b"] becomes "a,b," and then
		// "a,b". The size check keeps substring off an empty buffer, and picUrls is left out when
		// nothing was uploaded.
		if (uploadedUrls.size() > 0) {
			StringBuffer urls = new StringBuffer();
			for (int i = 0; i < uploadedUrls.size(); i++) {
				urls.append(uploadedUrls.get(i)).append(",");
			}

			String url = urls.substring(0, urls.length() - 1);
			params.put("picUrls", url);
		}
		ApiClient.request("feedback/save", params,
				new FeedbackSaveHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 相册
				Uri uri = data.getData();
				picUris.add(uri);
				// picNames puts the newest picture at index 0 while picUris appends it. After two
				// picks, picNames is [second, first, fixed entry] and picUris is [first, second].
				picNames.add(0, uri.toString());
				picAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
}
