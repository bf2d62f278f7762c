/*
 * Compresses a bitmap to PNG bytes in memory. PNG is lossless, so the quality value of 100 has no
 * effect.
 */
package com.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图: 位图转为 PNG 字节
 */
public final class WXThumbUtil {

	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
