/*
 * Computes a monthly income tax from a taxable amount: subtracts a 3500 allowance, then applies
 * the rate and quick deduction of whichever of seven brackets the rest falls in, rounding to two
 * decimals.
 */
package com.e;

public final class TaxCalculator {

	/**
	 * 税金计算
	 */
	public static float calculateTax(float taxBaseValue) {
		// Example: 8000 gives 4500, which falls in the 10% bracket: 450 - 105 = 345.
		float taxed = taxBaseValue - 3500;
		// 不足起征点，不纳税
		if (taxed < 0) {
			return 0;
		}
		// 0＜A≤1500 ，即纳税人应纳的个人所得税为其所应纳税所得额的3% ；
		if (taxed > 0 && taxed <= 1500) {
			// The deductions keep brackets continuous: at 1500, 3% gives 45 and 10% gives 150 -
			// 105 = 45.
			return NumberUtils.roundTwo((float) (taxed * 0.03));
		}
		// 1500＜A≤4500 ，即纳税人应纳的个人所得税为其所应纳税所得额的10%
		else if (taxed <= 4500 && taxed > 1500) {
			return NumberUtils.roundTwo((float) (taxed * 0.1) - 105);
		}
		// 4500＜A≤9000 ，即纳税人应纳的个人所得税为其所应纳税所得额的20%
		else if (taxed <= 9000 && taxed > 4500) {
			return NumberUtils.roundTwo((float) (taxed * 0.2) - 555);
		}
		// 9000＜A≤35000 ，即纳税人应纳的个人所得税为其所应纳税所得额的25%
		else if (taxed <= 35000 && taxed > 9000) {
			return NumberUtils.roundTwo((float) (taxed * 0.25) - 1005);
		}
		// 35000＜A≤55000 ，即纳税人应纳的个人所得税为其所应纳税所得额的30%
		else if (taxed <= 55000 && taxed > 35000) {
			return NumberUtils.roundTwo((float) (taxed * 0.3) - 2755);
		}
		// 55000＜A≤80000 ，即纳税人应纳的个人所得税为其所应纳税所得额的35%
		else if (taxed <= 80000 && taxed > 55000) {
			return NumberUtils.roundTwo((float) (taxed * 0.35) - 5505);
		}
		// 80000＜A ，即纳税人应纳的个人所得税为其所应纳税所得额的45%
		else if (taxed > 80000) {
			return NumberUtils.roundTwo((float) (taxed * 0.45) - 13505);
		} else {
			// Reached only when taxed is exactly 0 or NaN, because every other value matches a
			// branch above; the value is returned unchanged.
			return taxed;
		}
	}

}
