package com.torsabex.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable values under keys in a named store in the app's files, across visits and
 * restarts.
 */
public class PushStore {
	private final File dir;

	public PushStore(Context context, String name) {
		// Each store is its own directory under the app's files, holding one file per key, named
		// by the key as given.
		dir = new File(context.getFilesDir(), "store_" + name);
	}

	/** The value saved under the key, or null when there is none. */
	public Object get(String key) {
		File file = new File(dir, key);
		if (!file.exists())
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void put(String key, Object value) {
		// The directory is made on the first write. A failed write, including a value that is not
		// Serializable, is only logged.
		dir.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
			out.writeObject((Serializable) value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
