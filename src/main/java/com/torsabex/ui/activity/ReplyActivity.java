/*
 * Compose screen for a news comment, an activity message or an activity report, chosen by the
 * "type" extra (0, 3 or 2), with optional attached pictures. Picked images go into imageUris and
 * are displayed from imageUrls, which also holds an add-picture tile. submit either posts the text
 * immediately or starts with uploadImage(0), which requests an upload token. QiniuTokenCallback
 * and UploadCallback2 both receive the picture index, and uploadToQiniu sends that picture.
 * picPaths is cleared on each submit, and the save methods join its contents into picUrls.
 */
package com.torsabex.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torsabex.AppConfig;
import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.bean.Account;
import com.torsabex.net.ApiClient;
import com.torsabex.util.DisplayUtils;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.MyProgressDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 回复页面
 */
public class ReplyActivity extends BaseActivity{

	private TextView backButton;
	private TextView titleLabel;
	private TextView submitText;
	EditText contentInput;
	private GridView imageGrid;
	
	List<String> imageUrls;
	List<Uri> imageUris;
	List<String> picPaths;
	PicAdapter imageAdapter;
	
	int type = 0;
	private int newsId;
	private int activityId;
	private int parentId;
	
	int screenWidth;
	
	MyProgressDialog loadingDialog;
	private Account userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		
		type = getIntent().getIntExtra("type", 0);
		newsId = getIntent().getIntExtra("newId", 0);
		activityId = getIntent().getIntExtra("activityId", 0);
		// -1 means there is no parent. The news and activity save methods add parentId only when
		// it is not -1.
		parentId = getIntent().getIntExtra("parentId", -1);
		
		screenWidth = DisplayUtils.getScreenSize(context)[0];
		loadingDialog = new MyProgressDialog(this, R.style.custom_dialog);
		userInfo = MyApplication.getInstance().getAccount();
		imageUris = new ArrayList<Uri>();
		picPaths = new ArrayList<String>();
		
		initViews();
		imageAdapter = new PicAdapter(this);
		imageUrls = new ArrayList<String>();
		// imageUrls starts with only the add-picture tile, so it always holds one more entry than
		// imageUris.
		imageUrls.add("res:///" + R.drawable.add_pic);
		imageGrid.setAdapter(imageAdapter);
		
		imageGrid.setOnItemClickListener(new ReplyItemClick(this));
		imageGrid.setOnItemLongClickListener(new ReplyItemLongClick(this));
	}
	
	final void submit() {
		// Clearing here makes picPaths contain only the entries added during this submission.
		if(picPaths != null && picPaths.size() > 0) 
			picPaths.clear();
		// When there are pictures, uploadImage shows the dialog and the save request is left to
		// the upload chain. When there are none, the dialog is shown and the save request is sent
		// at once.
		if(imageUris.size() > 0) {
			uploadImage(0);
		}else {
			loadingDialog.show();

			// Type 3 posts an activity message and type 2 a report; every other type, including 0,
			// posts a news reply.
			if(type == 3) 
				submitActivityReply();
			else if(type == 2)
				submitReport();
			else submitReply();
		}
	}
	
	/**
	 * 将图片上传至七牛
	 */
	final void uploadImage(int index) {
		// 上传图片至七牛
		loadingDialog.show();
		ApiClient.request("qiniu/getToken", null, new QiniuTokenCallback(this, index));
	}
	
	/**
	 * 调用七牛接口，向七牛上传图片
	 */
	final void uploadToQiniu(String token, int index) {
		// getRealPath returns null when the provider has no cursor, and in that case the content
		// stream is sent instead of a File.
		String path = getRealPath(imageUris.get(index));
		RequestParams params = new RequestParams();
		try {
			// A picture from a document or cloud provider has no file path: its content is sent.
			if (path == null)
				params.put("file", getContentResolver().openInputStream(imageUris.get(index)));
			else
				params.put("file", new File(path));
		} catch (FileNotFoundException e) {
			ToastUtils.show(context, "图片不存在");
			loadingDialog.dismiss();
			return;
		}
		params.put("token", token);
		// The key joins a millisecond timestamp and a random number with "_" (for example
		// "12345_678"), so two uploads started in the same millisecond still get different keys in
		// most cases.
		String key = System.currentTimeMillis() + "_" + Math.abs(new Random().nextInt());
		params.put("key", key);
		ApiClient.requestUrl(AppConfig.UPLOAD_URL, params, true, new UploadCallback2(this, index));
	}
	
	/**
	 * 评论功能
	 */
	final void submitReply() {
		RequestParams params = new RequestParams();
		params.put("replyUserId", userInfo.getUid());
		params.put("newsId", newsId);
		params.put("content", content);
		// parentId is added only for news comments (type 0) that answer an existing comment.
		if(type == 0 && parentId != -1)
			params.put("parentId", parentId);
		if(picPaths.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			// A comma is appended after every path and the last one is cut off, so ["a", "b"]
			// becomes "a,b," and then "a,b".
			for(int i=0; i<picPaths.size(); i++)
				buffer.append(picPaths.get(i)).append(",");
			params.put("picUrls", buffer.substring(0, buffer.length()-1));
		}
		ApiClient.request("news/reply/save", params, new ReplyCallback(this));
	}
	
	String content;
	
	/**  
     * 根据Uri返回文件的绝对路径  
     * (null when the provider has no file for it)
     */    
	private String getRealPath(Uri uri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        // managedQuery asks the provider for the DATA column of this single image. A null cursor
        // yields null.
        Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);  
        if (cursor == null)
            return null;
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
        // Only the first row is read, because the uri identifies a single image.
        cursor.moveToFirst();  
        return cursor.getString(index);
    }
	
	private void initViews() {
		backButton = (TextView) findViewById(R.id.left_btn);
		titleLabel = (TextView) findViewById(R.id.title);
		submitText = (TextView) findViewById(R.id.right_btn);
		contentInput = (EditText) findViewById(R.id.content_input);
		imageGrid = (GridView) findViewById(R.id.image_grid);
		
		// For a type outside 0, 2 and 3, the title and hint from the layout are kept.
		if(type == 0) {
			titleLabel.setText("评论");
			contentInput.setHint("请输入评论内容");
		}
		else if(type == 3) {
			titleLabel.setText("留言");
			contentInput.setHint("请输入留言内容");
		}
		else if(type == 2) {
			titleLabel.setText("提交报告");
			contentInput.setHint("请输入报告内容");
		}
		
		backButton.setOnClickListener(new ReplyCancelClick(this));
		submitText.setOnClickListener(new ReplySubmitClick(this));
	}
	
	/**
	 * 回复活动
	 */
	final void submitActivityReply() {
		RequestParams params = new RequestParams();
		params.put("replyUserId", userInfo.getUid());
		params.put("activiteId", activityId);
		params.put("content", content);
		// This mirrors submitReply: parentId is sent only for type 3 with a real parent.
		if(type == 3 && parentId != -1)
			params.put("parentId", parentId);
		if(picPaths.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for(int i=0; i<picPaths.size(); i++)
				buffer.append(picPaths.get(i)).append(",");
			params.put("picUrls", buffer.substring(0, buffer.length()-1));
		}
		ApiClient.request("activite/reply/save", params, new ReplyCallback(this));
	}
	
	/**
	 * 活动报告
	 */
	final void submitReport() {
		RequestParams params = new RequestParams();
		// Reports send reportUserId in place of replyUserId and never include parentId.
		params.put("reportUserId", userInfo.getUid());
		params.put("activiteId", activityId);
		params.put("content", content);
		if(picPaths.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for(int i=0; i<picPaths.size(); i++)
				buffer.append(picPaths.get(i)).append(",");
			params.put("picUrls", buffer.substring(0, buffer.length()-1));
		}
		ApiClient.request("activite/report/save", params, new ActivityReportCallback(this));
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the picture pick. The new image is inserted at index 0 of both lists,
        // so the add tile stays last and index i refers to the same picture in both lists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                	 Uri uri = data.getData();
                	 imageUris.add(0, uri);
                     imageUrls.add(0, uri.toString());
                     imageAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
	
}
