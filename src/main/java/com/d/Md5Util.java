/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or an empty
 * string when the MD5 algorithm cannot be obtained.
 */
package com.d;

import java.security.MessageDigest;

/**
 * 
 * MD5 运算
 */

public final class Md5Util {

	public static String md5(String md5) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		char[] charArray = md5.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			// Each char keeps only its low byte, so characters above U+00FF lose their high bits
			// before hashing.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = ((int) md5Bytes[i]) & 0xff;
			// Bytes below 16 get a leading zero, e.g. 0x0a becomes "0a", so every byte yields
			// exactly two characters.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
}
