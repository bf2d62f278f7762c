/*
 * String-only carrier for one detail row: eight generic fields plus shift counts and leave hours
 * for a pay period. Every value, counts and hours included, is kept as an unparsed string with no
 * validation and no default, so each one reads null until it is set. The summary fields' getters
 * are named differently from their setters, so match them by field, not by name.
 */
package com.dalvario.entity;

public  final class DetailInfo {
	private String field1;// 开始日期
	private String field2;// 结束日期
	private String field3;// 工作记录id
	private String field5;// 用于筛选条件
	private String field6;// 关联点名pid
	private String field4;// 联系人姓名
	private String field7;// 单位名称
	private String field8;
	// 账期的班次与请假汇总 (OvertimeDatabase.getLeaveSummary)
	private String shiftDay;// 白班次数
	private String shiftMid;// 中班次数
	private String shiftNight;// 夜班次数
	private String leaveThings;// 事假小时
	private String leaveSick;// 病假小时
	private String leaveTiaoxiu;// 调休小时
	private String leavePaid;// 带薪假小时
	private String leaveOther;// 其他假小时
	
	
	  /**
	   * The generic accessors pair by number: setFieldN stores into fieldN and getFieldN reads the
	   * same value back unchanged.
	   */
	  public final String getField1() {
			return field1;
		}

		public final void setField1(String c) {
			field1 = c;
		}
		
		public final String getField2() {
			return field2;
		}

		public final void setField2(String c) {
			field2 = c;
		}
		public final String getField3() {
			return field3;
		}

		public final void setField3(String c) {
			field3 = c;
		}
		public final String getField4() {
			return field4;
		}

		public final void setField4(String c) {
			field4 = c;
		}
		public final String getField5() {
			return field5;
		}

		public final void setField5(String c) {
			field5 = c;
		}	
		public final String getField6() {
			return field6;
		}

		public final void setField6(String c) {
			field6 = c;
		}	
		public final String getField7() {
			return field7;
		}

		public final void setField7(String c) {
			field7 = c;
		}
		public final String getField8() {
			return field8;
		}

		public final void setField8(String c) {
			field8 = c;
		}		
		
		
	/**
	 * The stored value is read back through a differently named getter: setShiftDay pairs with
	 * getDayShiftCount, setShiftMid with getMiddleShiftCount, and setShiftNight with
	 * getNightShiftCount.
	 */
	public final void setShiftDay(String c) {
		shiftDay = c;
	}

	public final String getDayShiftCount() {
		return shiftDay;
	}

	public final void setShiftMid(String c) {
		shiftMid = c;
	}

	public final String getMiddleShiftCount() {
		return shiftMid;
	}

	public final void setShiftNight(String c) {
		shiftNight = c;
	}

	public final String getNightShiftCount() {
		return shiftNight;
	}

	/**
	 * Leave pairs: setLeaveThings with getPersonalLeaveHours, setLeaveSick with getSickLeaveHours,
	 * setLeaveTiaoxiu with getCompLeaveHours, setLeavePaid with getPaidLeaveHours, and
	 * setLeaveOther with getOtherLeaveHours.
	 */
	public final void setLeaveThings(String c) {
		leaveThings = c;
	}

	public final String getPersonalLeaveHours() {
		return leaveThings;
	}

	public final void setLeaveSick(String c) {
		leaveSick = c;
	}

	public final String getSickLeaveHours() {
		return leaveSick;
	}

	public final void setLeaveTiaoxiu(String c) {
		leaveTiaoxiu = c;
	}

	public final String getCompLeaveHours() {
		return leaveTiaoxiu;
	}

	public final void setLeavePaid(String c) {
		leavePaid = c;
	}

	public final String getPaidLeaveHours() {
		return leavePaid;
	}

	public final void setLeaveOther(String c) {
		leaveOther = c;
	}

	public final String getOtherLeaveHours() {
		return leaveOther;
	}
}
