package com.torsabex.ui.activity;

/**
 * Saves the uploaded camera picture's key to the album, as for a gallery file.
 */
class BitmapUploadCallback extends AlbumUploadCallback {

	/**
	 * No overrides: saving the key works exactly as it does in AlbumUploadCallback.
	 */
	BitmapUploadCallback(MyAlbum album) {
		super(album);
	}
}
