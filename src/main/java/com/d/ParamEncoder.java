/*
 * Encodes strings as UTF-8 Base64 using the URL-safe alphabet with no line breaks, and decodes
 * them back. A null input or any failure yields an empty string, so bad input looks the same as an
 * encoded empty value.
 */
package com.d;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 与服务器往来的参数编码: UTF-8 的 URL 安全 Base64, decode 为 encode 的逆运算
 */
public final class ParamEncoder {

	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return Base64.encodeToString(value.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String decode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return new String(Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
