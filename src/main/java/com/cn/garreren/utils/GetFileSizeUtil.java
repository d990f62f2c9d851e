package com.cn.garreren.utils;

/**
 * FileUtils' sizes (getFileSize, FormetFileSize) through one shared instance, as UIMyActivity asks
 * for them.
 */
public class GetFileSizeUtil extends FileUtils {
	private static final GetFileSizeUtil INSTANCE = new GetFileSizeUtil();

	public static GetFileSizeUtil getInstance() {
		return INSTANCE;
	}
}
