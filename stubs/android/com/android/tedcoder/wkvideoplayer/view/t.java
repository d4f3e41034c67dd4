/*
 * Stand-in for the video player library's play callback (view.t): what the player tells the
 * screen that holds it.
 */
package com.android.tedcoder.wkvideoplayer.view;

public interface t {
	/** The user closed the video. */
	void a();

	/** The user switched between the page and full screen. */
	void b();

	/** The video played to its end. */
	void c();
}
