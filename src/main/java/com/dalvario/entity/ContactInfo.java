/*
 * Plain mutable holder for one contact's address, name, phone and remark. Each getter returns
 * exactly the string its setter last stored, or null if that setter was never called.
 */
package com.dalvario.entity;

// 联系人实体
public final class ContactInfo {
  private String address;
  private String name;
  private String phone;
  private String remark;
  // 联系人地址
  public final String getAddress() {
    return address;
  }

  public final void setAddress(String addr) {
    address = addr;
  }

  // 联系人姓名
  public final String getName() {
    return name;
  }

  public final void setName(String cName) {
    name = cName;
  }

  // 联系人电话
  public final String getPhone() {
    return phone;
  }

  public final void setPhone(String cPhone) {
    phone = cPhone;
  }

  // 备注
  public final String getRemark() {
    return remark;
  }

  public final void setRemark(String strRemark) {
    remark = strRemark;
  }

}
