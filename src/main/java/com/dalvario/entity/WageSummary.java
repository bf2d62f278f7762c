/*
 * Public-field summary row whose amounts are boxed Float values that start null. Unboxing an unset
 * amount into a float throws NullPointerException.
 */
package com.dalvario.entity;

public final class WageSummary {
	public String            tag;
	public Float  basicAmount;
	public Float overtimeAmount;
	public  Float housingAmount;
	public Float subsidiesAmount;
	public  Float socialAmount;
	public Float debitAmount;
	public Float  incomeAmount;
	public String            note;
	public String          title;
}
