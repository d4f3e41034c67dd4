/*
 * Measures and deletes cache folders recursively: sizeOf sums file lengths through subfolders,
 * getFolderSize formats the total to one decimal in K, M or G, and clearFolder and deleteFolder
 * call each other to empty or remove a tree.
 */
package com.torsabex.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存的大小与清除
 */
public class CacheUtils {

	/** 文件夹（含子文件夹）的大小，如 "0K"、"12.5K"、"3.2M" */
	public static String getFolderSize(File folder) throws Exception {
		double kb = sizeOf(folder) / 1024.0;
		// Thresholds are in kilobytes: 2,621,440 bytes is 2560 K, which is 1024 or more, so the
		// result is 2.5M.
		if (kb < 1024)
			return format(kb) + "K";
		if (kb < 1024 * 1024)
			return format(kb / 1024) + "M";
		return format(kb / 1024 / 1024) + "G";
	}

	private static String format(double size) {
		// Rounds half up to one decimal, then strips zeros, so 12.0 gives "12" and 12.46 gives
		// "12.5".
		return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static long sizeOf(File file) {
		if (file.isFile())
			return file.length();
		long size = 0;
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				size += sizeOf(f);
		return size;
	}

	/** 清除应用内部与外部的缓存目录 */
	public static void clearAppCache(Context context) {
		clearFolder(context.getCacheDir());
		clearFolder(context.getExternalCacheDir());
	}

	/** 删除文件夹及其内容 */
	public static void deleteFolder(File folder) {
		clearFolder(folder);
		if (folder != null)
			folder.delete();
	}

	/** 删除文件夹里的内容，保留文件夹 */
	public static void clearFolder(File folder) {
		// A null folder, or one whose contents cannot be listed, is left as it is.
		File[] files = folder == null ? null : folder.listFiles();
		if (files != null)
			for (File f : files)
				deleteFolder(f);
	}
}
