package com.torsabex.util;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * A 1, then a digit from 3 to 9, then nine more digits: 11 in all.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True for null, "" and the text "null" that the server sends for a missing value. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		// Also true for text of spaces only, after trimming.
		return isEmpty(str) || str.trim().length() == 0;
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	/** The number rounded half up to the given decimals, as text. */
	public static String formatDecimal(String number, int scale) {
		// BigDecimal from text avoids binary rounding, so "2.345" at scale 2 gives "2.35". Text
		// that is not a number throws NumberFormatException.
		return new BigDecimal(number).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}

	/** MD5 of the text as 32 lower-case hex digits. */
	public static String encrypt(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0 to 255, and %02x pads it to two digits, so 10 shows as "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
