package com.torsabex.ui.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** The gallery for tests: every picture it is asked for is a small file on disk. */
public class GalleryProvider extends ContentProvider {

	static void install() {
		Robolectric.setupContentProvider(GalleryProvider.class, "media");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		try {
			// A new file on each query gives every pick its own path; an IO failure is rethrown
			// unchecked because query cannot declare checked exceptions.
			File file = File.createTempFile("pick", ".png");
			Files.write(file.toPath(), new byte[] { 1, 2, 3, 4 });
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { file.getPath() });
			return cursor;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Every uri reports "image/png".
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
