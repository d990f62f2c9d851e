package com.cn.garreren.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and directories, for the cache size shown before clearing it.
 */
public class FileUtils {

	public static File getFile(String path) {
		return new File(path);
	}

	/** The bytes of the file, or of everything under the directory. */
	public static long getFileSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/** e.g. "512B", "1.50K", "2.00M", "1.00G". */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return Math.max(0, size) + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "K";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "M";
		}
		return df.format(size / 1073741824.0) + "G";
	}
}
