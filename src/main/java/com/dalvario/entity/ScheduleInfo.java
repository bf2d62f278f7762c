/*
 * Mutable holder for one schedule entry: weekday, type and status, start, end and break times,
 * shift name, code and color, ordering and tag values, plus a public list of sub-entries. Nothing
 * is derived or validated, and unset fields read 0 or null.
 */
package com.dalvario.entity;

import java.util.ArrayList;
import java.util.List;

// 排班实体类
public final class ScheduleInfo {
  /**
   * Raw, untyped list created empty for each instance. Because it is public, callers can replace
   * it or set it to null, and nothing here checks element types.
   */
  public List items = new ArrayList(); // 排班分类集合

  private int dayOfWeek; // 星期
  private int type; // 类型
  private int status; // 状态
  /**
   * The start, end and break times are kept twice: as these strings and as the int hour, minute
   * and break-minute fields below. Each setter writes only its own field, so nothing here keeps
   * the two forms in step.
   */
  private String startTime; // 开始时间
  private String endTime; // 结束时间
  private String breakTime; // 休息时间
  /**
   * Int fields default to 0, so an unset start reads as hour 0, minute 0, which looks the same as
   * a real midnight start.
   */
  private int hourStart; // 开始时
  private int minuteStart; // 开始分
  private int hourEnd; // 结束时
  private int minuteEnd; // 结束分
  private int breakMinutes; // 休息分钟数
  private int overtimeMinutes; // 加班分钟数
  private String shiftName; // 班次名称
  private String shiftCode; // 班次代码
  /**
   * The color is kept as a string, and its format is not checked.
   */
  private String shiftColor; // 班次颜色
  private int priority; // 优先级
  private int sortOrder; // 排序
  private int repeatCount; // 重复次数
  private int tagId; // 标签id
  private int colorIndex; // 颜色索引
  /**
   * Spare int with no meaning given in this class; it defaults to 0.
   */
  private int extra;
  
//星期
  public final int getDayOfWeek() {
	return dayOfWeek;
  }

  /**
   * Setters store values with no range check, so a weekday, hour or minute outside its usual span
   * is kept as given.
   */
  public final void setDayOfWeek(int c) {
	dayOfWeek = c;
  }

  // 类型
  public final int getType() {
	return type;
  }

  public final void setType(int c) {
	type = c;
  }

  // 状态
  public final int getStatus() {
	return status;
  }

  public final void setStatus(int c) {
	status = c;
  }

  // 开始时间
  public final String getStartTime() {
	return startTime;
  }

  public final void setStartTime(String c) {
	startTime = c;
  }

  // 结束时间
  public final String getEndTime() {
	return endTime;
  }

  public final void setEndTime(String c) {
	endTime = c;
  }

  // 休息时间
  public final String getBreakTime() {
	return breakTime;
  }

  public final void setBreakTime(String c) {
	breakTime = c;
  }

  // 开始时
  public final int getHourStart() {
	return hourStart;
  }

  public final void setHourStart(int c) {
	hourStart = c;
  }

  // 开始分
  public final int getMinuteStart() {
	return minuteStart;
  }

  public final void setMinuteStart(int c) {
	minuteStart = c;
  }

  // 结束时
  public final int getHourEnd() {
	return hourEnd;
  }

  public final void setHourEnd(int c) {
	hourEnd = c;
  }

  // 结束分
  public final int getMinuteEnd() {
	return minuteEnd;
  }

  public final void setMinuteEnd(int c) {
	minuteEnd = c;
  }

  // 休息分钟数
  public final int getBreakMinutes() {
	return breakMinutes;
  }

  public final void setBreakMinutes(int c) {
	breakMinutes = c;
  }

  // 加班分钟数
  public final int getOvertimeMinutes() {
	return overtimeMinutes;
  }

  public final void setOvertimeMinutes(int c) {
	overtimeMinutes = c;
  }

  // 班次名称
  public final String getShiftName() {
	return shiftName;
  }

  public final void setShiftName(String c) {
	shiftName = c;
  }

  // 班次代码
  public final String getShiftCode() {
	return shiftCode;
  }

  public final void setShiftCode(String c) {
	shiftCode = c;
  }

  // 班次颜色
  public final String getShiftColor() {
	return shiftColor;
  }

  public final void setShiftColor(String c) {
	shiftColor = c;
  }

  // 优先级
  public final int getPriority() {
	return priority;
  }

  public final void setPriority(int c) {
	priority = c;
  }

  // 排序
  public final int getSortOrder() {
	return sortOrder;
  }

  public final void setSortOrder(int c) {
	sortOrder = c;
  }

  // 重复次数
  public final int getRepeatCount() {
	return repeatCount;
  }

  public final void setRepeatCount(int c) {
	repeatCount = c;
  }

  // 标签id
  public final int getTagId() {
	return tagId;
  }

  public final void setTagId(int c) {
	tagId = c;
  }

  // 颜色索引
  public final int getColorIndex() {
	return colorIndex;
  }

  public final void setColorIndex(int c) {
	colorIndex = c;
  }

  public final int getExtra() {
	return extra;
  }

  public final void setExtra(int c) {
	extra = c;
  }

}
