package com.dalvario.entity;

public  final class DetailInfo {
	/**
	 * Every field is a String, including the dates and ids, so callers parse them themselves. The
	 * accessor names carry only a number, so the trailing comments are the only record of each
	 * field's meaning. field8 has no such comment.
	 */
	private String field1;// 开始日期
	private String field2;// 结束日期
	private String field3;// 工作记录id
	private String field5;// 用于筛选条件
	private String field6;// 关联点名pid
	private String field4;// 联系人姓名
	private String field7;// 单位名称
	private String field8;
	
	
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
		
		
}
