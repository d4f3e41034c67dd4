package com.torsabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.torsabex.server.AppServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Starts the server stand-in for a test and points the app at it; signs in the seeded user the
 * way the app keeps an account; waits for replies while the main looper runs.
 */
public class TestSupport {

	/** A fresh server stand-in, with the app's settings pointed at it. */
	public static AppServer startServer() throws Exception {
		// pointApp comes before init, so the app starts against this server.
		AppServer server = AppServer.start(0).pointApp();
		AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
		return server;
	}

	/** Saves the seeded user (id 1) in sp_account and lets MyApplication restore it. */
	public static void signIn() {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("sp_account", Context.MODE_PRIVATE).edit();
		// commit() writes before returning, so onCreate below reads these values.
		editor.putString("uid", "1").putString("username", "13800000001")
				.putString("phone", "13800000001").putString("nickName", "小美").commit();
		// Rerunning onCreate makes the application restore the account just saved.
		MyApplication.getInstance().onCreate();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of 20 ms make about ten seconds, plus the time spent idling.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			// The sleep gives replies on other threads time to post to the looper.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Lets pending replies arrive and their callbacks run. */
	public static void settle() throws Exception {
		// 25 rounds of 20 ms, about half a second; nothing is checked, it only drains.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
