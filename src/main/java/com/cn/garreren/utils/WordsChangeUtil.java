package com.cn.garreren.utils;

/**
 * Text of the programme schedule.
 */
public class WordsChangeUtil {

	/** The text with its \\uXXXX escapes turned into the characters they stand for. */
	public static String convertToChinese(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			if (text.startsWith("\\u", i) && i + 6 <= text.length()
					&& text.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
				result.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				result.append(text.charAt(i++));
			}
		}
		return result.toString();
	}
}
