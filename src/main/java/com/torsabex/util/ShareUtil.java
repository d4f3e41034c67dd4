/*
 * Builds an ACTION_SEND intent and opens the system chooser for it; a picture is first written as
 * a PNG to the external cache and attached as a file URI.
 */
package com.torsabex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares through Android's own share intent: a page's title and address (with its picture when
 * there is one), or a picture.
 */
public class ShareUtil {
	public static final int FRIENDS = 0;
	public static final int MOMENTS = 1;

	public static void share(Context context, int toWhere, String title, String url, Bitmap image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		intent.setType("text/plain");
		// With a picture the type becomes image/png so that targets accept the stream, while the
		// title and address stay in the text extras.
		if (image != null) {
			intent.putExtra(Intent.EXTRA_STREAM, save(context, image));
			intent.setType("image/png");
		}
		start(context, intent);
	}

	public static void shareImage(Context context, int toWhere, Bitmap image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, save(context, image));
		intent.setType("image/png");
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		Intent chooser = Intent.createChooser(intent, "分享");
		// The chooser is started from a plain Context, which may not be an Activity, and starting
		// an activity from such a context needs a new task.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	private static Uri save(Context context, Bitmap image) {
		// Every share writes to this same file, so each picture replaces the one before it.
		File file = new File(context.getExternalCacheDir(), "share.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Uri.fromFile(file);
	}
}
