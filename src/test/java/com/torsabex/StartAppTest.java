/*
 * Runs the app end to end against the local server: it starts the server and points the app at it,
 * signs in, launches MainActivity and runs the main looper until the expandable list holds more
 * than one row. The decor view is then drawn into an ARGB bitmap and saved as PNG, and a recursive
 * walk gathers the text of every visible, non-empty TextView in tree order. The test passes only
 * if those texts contain a fixed string. The server is stopped in a finally block, so a failed run
 * still shuts it down.
 */
package com.torsabex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torsabex.server.AppServer;
import com.torsabex.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * The README's start command: the server stand-in, then the launcher signed in as the seeded
 * user; writes target/start/screen.png and the texts on screen to target/start/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void start() throws Exception {
		AppServer server = TestSupport.startServer();
		try {
			TestSupport.signIn();
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			ListView list = activity.findViewById(R.id.expandablelist);
			// The count must be above one, so a list that has only a single row is not taken as
			// loaded.
			TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
			// Moves the main looper's clock on by two seconds, so tasks posted with a delay after
			// the list fills also run before the snapshot.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			View root = activity.getWindow().getDecorView();
			Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			File dir = new File("target/start");
			// The return value is ignored; if the directory already exists, the next write simply
			// goes into it.
			dir.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			StringBuilder texts = new StringBuilder();
			collect(root, texts);
			try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
				out.print(texts);
			}
			// The collected texts are the failure message, so a failed run shows what was on
			// screen.
			assertTrue(texts.toString(), texts.toString().contains("滋阴水"));
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks depth-first in child order. isShown is false when the view or any of its ancestors is
	 * not visible, so a hidden subtree is skipped as a whole.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
