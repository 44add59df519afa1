/*
 * Returns the MD5 of a string's default-charset bytes as 32 lowercase hex characters, or null if
 * anything throws, including for a null input.
 */
package com.melrolix.hndjpt.utils;

import java.security.MessageDigest;

public final class Md5Utils {
	public static final String md5(String s) {

		char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String result = null;
		try {
			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Takes the int-promoted byte's high nibble, then its low nibble: byte 0xAB (-85)
				// gives 'a' then 'b'.
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			result = new String(str);
		} catch (Exception e) {

		}
		return result;
	}
}
