package com.torsabex.ui.activity;

/**
 * After a delete, loads the album again, as after a save.
 */
class DeleteCallback extends SaveCallback {

	/**
	 * Reloading is the same as after a save.
	 */
	DeleteCallback(MyAlbum album) {
		super(album);
	}
}
