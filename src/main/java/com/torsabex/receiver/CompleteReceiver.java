/*
 * Reacts to the download manager's completion broadcast. When the finished download's id matches
 * the one saved in the "downloadcomplete" preferences, it opens the downloaded file with the
 * package-archive type, so the system offers to install it.
 */
package com.torsabex.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * 当下载完毕之后在下载完成页面点击打开就是用广播来接受下载完毕后的消息
 */
public class CompleteReceiver extends BroadcastReceiver {

	public CompleteReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences sharedPreferences = context.getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
        long reference = sharedPreferences.getLong("downloadId", 0);
        // A missing extra gives -1 and a never-saved id gives 0, so neither case matches and other
        // downloads are ignored.
        if (reference == downId){
        	  //Start the new activity
            DownloadManager download = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);  
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = download.getUriForDownloadedFile(downId);
            // A failed or cancelled download also ends with this broadcast, and has nothing to install.
            if (downloadFileUri == null)
                return;
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // A receiver's context is not an Activity, and starting an activity from such a
            // context requires a new task.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
		}
	}
}
