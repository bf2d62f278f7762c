/*
 * Public-field record of address, name, phone and remark strings, all null until assigned.
 */
package com.dalvario.entity;

public final class TextRecord {
  public String address;
  public String name;
  public String phone;
  public String remark;

}
