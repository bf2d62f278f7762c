package com.dalvario.entity;

/**
 * jll_wage 表的一行（某月工资单），字段按表列
 */
public final class SalaryBillInfo {
	public String id;// GUID
	public int year;
	public int month;
	public String money;// 实发工资
	public String estimate;// 记录算出的工资
	public int cityCode;
	public String city;
	public String comId;// 工厂 cid
	public String company;
	public String position;
	public int pid;// 职位 id
	public String imagePath;// 工资条照片
	public int backup;
}
