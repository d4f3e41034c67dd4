package com.torsabex.ui.activity;

/**
 * With the upload token, uploads the cropped camera picture.
 */
class BitmapTokenCallback extends AlbumTokenCallback {

	BitmapTokenCallback(MyAlbum album) {
		super(album);
	}

	@Override
	void upload(String token) {
		// Only the upload step differs from AlbumTokenCallback: the bitmap rather than a file.
		album.uploadBitmap(token);
	}
}
