/*
 * Public-field wage aggregate. average starts as "0.0" and total as "0"; the other fields start
 * null or 0.
 */
package com.dalvario.entity;

public final class WageAmount
{
  public String average;
  public String guid;
  public String month;
  public float amount;
  public int count;
  public String total;
  
  public WageAmount()
  {
	  average = "0.0";
	  total = "0";
  }
}
