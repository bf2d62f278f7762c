/*
 * Serializable monthly wage record: overtime pay, base pay, social insurance, housing fund, income
 * tax, subsidies and debt as floats, plus a guid, an update time and option flags. The three auto
 * flags start at 1, accountBook at "1" and accountID at 0; other numbers start at 0 and strings at
 * null. Only the overtime getter rounds, to two places via getFloat, and it writes the rounded
 * value back into the field. Every other getter returns exactly what was set.
 */
package com.dalvario.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class StatisticsWageData implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable. Changing it makes previously serialized
	 * objects fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4529230901824031732L;
	// 月份
	private String month;
	// 加班费
	private float overtimeWage;
	// 基本工资
	private  float basicWage;
	// 社保
	private float socialWage;
	// 公积金
	private  float housingFund;
	// 所得税
	private  float incomeWage;
	// 补贴
	private float subsidiesWage;
	// 负债
	private  float debitWage;
	private  String guid;
	// 更新时间
	private String updateDate;
	// 备用字段
	private  int backup;
	// 是否自动获取基本工资
	private int autoGetBase = 1;
	// 是否自动获取加班工资
	private int autoGetOt = 1;
	// 是否自动班次获取
	private int autoGetArrange = 1;
	// 是否计入账本
	private String accountBook = "1";
	// 关联账本id
	private int accountID = 0;

	private  int arrange_mins;
	private int arrange_type;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}


	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * Reading both rounds and stores. After setting 3.456f, a get returns 3.46 and the field
	 * itself now holds 3.46, so later reads give the same value.
	 */
	public  float getOvertimeWage() {
		overtimeWage  = getFloat(overtimeWage);
		return overtimeWage;
	}

	public void setOvertimeWage( float overtimeWage) {
		this.overtimeWage = overtimeWage;
	}


	public  float getBasicWage() {
		return basicWage;
	}

	public void setBasicWage( float basicWage) {
		this.basicWage = basicWage;
	}

	public  float getSocialWage() {
		return socialWage;
	}

	public void setSocialWage( float socialWage) {
		this.socialWage = socialWage;
	}

	public  float getHousingFund() {
		return housingFund;
	}

	public void setHousingFund( float housingFund) {
		this.housingFund = housingFund;
	}

	public  float getIncomeWage() {
		return incomeWage;
	}

	public void setIncomeWage( float incomeWage) {
		this.incomeWage = incomeWage;
	}

	public  float getSubsidiesWage() {
		return subsidiesWage;
	}

	public void setSubsidiesWage( float subsidiesWage) {
		this.subsidiesWage = subsidiesWage;
	}

	public  float getDebitWage() {
		return debitWage;
	}

	public void setDebitWage( float debitWage) {
		this.debitWage = debitWage;
	}


	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}



	public int getBackup() {
		return backup;
	}

	public void setBackup(int backup) {
		this.backup = backup;
	}

	public int getAutoGetBase() {
		return autoGetBase;
	}

	public void setAutoGetBase(int autoGetBase) {
		this.autoGetBase = autoGetBase;
	}

	public int getAutoGetOt() {
		return autoGetOt;
	}

	public void setAutoGetOt(int autoGetOt) {
		this.autoGetOt = autoGetOt;
	}


	public int getAutoGetArrange() {
		return autoGetArrange;
	}

	public void setAutoGetArrange(int autoGetArrange) {
		this.autoGetArrange = autoGetArrange;
	}
	public String getAccountBook() {
		return accountBook;
	}

	public void setAccountBook(String accountBook) {
		this.accountBook = accountBook;
	}

	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}
	public  int getArrange_mins() {
		return arrange_mins;
	}

	public void setArrange_mins(int arrange_mins) {
		this.arrange_mins = arrange_mins;
	}

	public int getArrange_type() {
		return arrange_type;
	}

	public void setArrange_type(int arrange_type) {
		this.arrange_type = arrange_type;
	}
	/**
	 * 保留两位小数（四舍五入）
	 */
	public  float getFloat(float k) {
		// Going through String.valueOf uses the float's shortest decimal form, such as "0.1" for
		// 0.1f. Widening straight to double would give 0.10000000149011612, which can tip a
		// half-up rounding.
		double c = Double.parseDouble(String.valueOf(k));
		// 参数  小数点位数  处理方式：ROUND_HALF_UP(四舍五入)
		BigDecimal b = BigDecimal.valueOf(c).setScale(2, BigDecimal.ROUND_HALF_UP);
		// The cast returns the float nearest to the rounded value, so 12.35 is not held exactly,
		// but rounding it again still gives 12.35.
		return (float) b.doubleValue();
	}
}
