package com.e;

import java.math.BigDecimal;

public final class NumberUtils {

	/**
	 * 四舍五入为两位小数
	 */
	public static float roundTwo(float f) {
        // The float's shortest decimal string is used, so a value written as x.xx5 rounds half-up.
        BigDecimal bd = new BigDecimal(Float.toString(f));
        BigDecimal bd1 = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
        return bd1.floatValue();
	}

	/**
	 * 将数字字符串四舍五入为两位小数，返回字符串
	 */
	public static String formatTwoDecimals(String value) {
        // valueOf uses the double's shortest decimal form. The float result drops trailing zeros,
        // e.g. "3" gives "3.0" and "2.005" gives "2.01". Non-numeric input throws
        // NumberFormatException.
        BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(value));
        return String.valueOf((float) bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
	}

}
