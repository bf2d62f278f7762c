/*
 * Public-field named wage entry. average starts as "0.0" and total as "0"; the other fields start
 * null or 0.
 */
package com.dalvario.entity;

public final class WageAmountEntry
{
  public String average;
  public float amount;
  public int count;
  public String name;
  public String total;
  public String label;

  public WageAmountEntry()
  {
    average = "0.0";
    total = "0";
  }
}
