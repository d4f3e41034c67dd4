/*
 * Checks that a download-complete broadcast starts the package installer only for the download id
 * saved under downloadId in the downloadcomplete preferences. A download is enqueued through the
 * shadowed DownloadManager and marked successful. A broadcast for id + 1 must start nothing, and a
 * broadcast for the saved id must start an ACTION_VIEW intent with the APK MIME type.
 */
package com.torsabex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompleteReceiverTest {

	@Test
	public void installsOnlyTheSavedDownload() {
		Application app = RuntimeEnvironment.getApplication();
		// the saved download, finished
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/app.apk"));
		long id = ((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE)).enqueue(request);
		// Setting the status on the request's shadow lets a status query for this id report a
		// finished download.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.getSharedPreferences("downloadcomplete", Application.MODE_PRIVATE).edit().putLong("downloadId", id).commit();

		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
		// The receiver runs on the main looper, so the looper is idled before the test checks for
		// a started activity.
		shadowOf(app.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(app.getMainLooper()).idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
