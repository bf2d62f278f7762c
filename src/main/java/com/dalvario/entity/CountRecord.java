/*
 * Public-field record that pairs a label with a start minute and an end minute.
 */
package com.dalvario.entity;

// 记工实体
public final class CountRecord {
  public int endMinute;
  public String label;
  public int startMinute;

}
