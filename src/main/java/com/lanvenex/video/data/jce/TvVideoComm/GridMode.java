/*
 * Maps each grid layout mode between its int wire value and a named singleton, using the same
 * table-and-scan scheme as FunctionType. Each private constructor call records the instance in
 * __values, and the convert methods look constants up by value or by name.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

public final class GridMode
  implements Serializable
{
  public static final int _GM_BANNER_WITH_BUTTON = 12;
  public static final int _GM_CHILD_ENTRY_COLLECTION = 7;
  public static final int _GM_DAILY_RECOMMEND = 9;
  public static final int _GM_LOGIN_SWITCH = 10;
  public static final int _GM_MULTI_HORIZONTAL_SPLIT = 3;
  public static final int _GM_MULTI_ORDER_SELECT = 2;
  public static final int _GM_MULTI_SWITCH = 1;
  public static final int _GM_MULTI_VERTICAL_SPLIT = 4;
  public static final int _GM_PREVIEW_MULTI_SWITCH = 11;
  public static final int _GM_SINGLE = 0;
  public static final int _GM_TWO_DOUBLE_VERTICAL = 6;
  public static final int _GM_TWO_ITEMS_BIGUP = 5;
  public static final int _GM_TWO_ITEMS_HORIZONTAL = 13;
  public static final int _GM_VIP_COMMING = 8;
  /**
   * The char literal widens to 14, one slot per constant for indices 0 through 13. A new constant
   * needs a larger array, because an index of 14 would throw ArrayIndexOutOfBoundsException from
   * the constructor during class initialization.
   */
  private static GridMode[] __values = new GridMode['\016'];
  public static final GridMode GM_CHILD_ENTRY_COLLECTION = new GridMode(7, 7, "GM_CHILD_ENTRY_COLLECTION");
  public static final GridMode GM_DAILY_RECOMMEND = new GridMode(9, 9, "GM_DAILY_RECOMMEND");
  public static final GridMode GM_LOGIN_SWITCH = new GridMode(10, 10, "GM_LOGIN_SWITCH");
  public static final GridMode GM_MULTI_HORIZONTAL_SPLIT = new GridMode(3, 3, "GM_MULTI_HORIZONTAL_SPLIT");
  public static final GridMode GM_MULTI_ORDER_SELECT = new GridMode(2, 2, "GM_MULTI_ORDER_SELECT");
  public static final GridMode GM_MULTI_SWITCH = new GridMode(1, 1, "GM_MULTI_SWITCH");
  public static final GridMode GM_MULTI_VERTICAL_SPLIT = new GridMode(4, 4, "GM_MULTI_VERTICAL_SPLIT");
  public static final GridMode GM_PREVIEW_MULTI_SWITCH = new GridMode(11, 11, "GM_PREVIEW_MULTI_SWITCH");
  public static final GridMode GM_SINGLE = new GridMode(0, 0, "GM_SINGLE");
  public static final GridMode GM_TWO_DOUBLE_VERTICAL = new GridMode(6, 6, "GM_TWO_DOUBLE_VERTICAL");
  public static final GridMode GM_TWO_ITEMS_BIGUP;
  public static final GridMode GM_VIP_COMMING;
  public static final GridMode GM_BANNER_WITH_BUTTON = new GridMode(12, 12, "GM_BANNER_WITH_BUTTON");
  public static final GridMode GM_TWO_ITEMS_HORIZONTAL = new GridMode(13, 13, "GM_TWO_ITEMS_HORIZONTAL");
  private int __value;
  private String __T = new String();
  
  static
  {
    // These two are created last, after every inline initializer above; only then are all 14 slots
    // filled.
    GM_TWO_ITEMS_BIGUP = new GridMode(5, 5, "GM_TWO_ITEMS_BIGUP");
    GM_VIP_COMMING = new GridMode(8, 8, "GM_VIP_COMMING");
  }
  
  private GridMode(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }
  
  /**
   * Scans slots in index order, and index equals value for every constant, so convert(5) returns
   * GM_TWO_ITEMS_BIGUP from slot 5. With no match the assert throws if assertions are enabled;
   * otherwise null comes back.
   */
  public static GridMode convert(int value)
  {
    int i = 0;
    while (i < __values.length)
    {
      if (__values[i].value() == value) {
        return __values[i];
      }
      i += 1;
    }
    assert false;
    return null;
  }
  
  /**
   * Compares against the stored constant name, case-sensitively; an unknown name ends like an
   * unknown value.
   */
  public static GridMode convert(String name)
  {
    int i = 0;
    while (i < __values.length)
    {
      if (__values[i].toString().equals(name)) {
        return __values[i];
      }
      i += 1;
    }
    assert false;
    return null;
  }
  
  public int value()
  {
    return this.__value;
  }
  
  @Override
  public String toString()
  {
    return this.__T;
  }
}
