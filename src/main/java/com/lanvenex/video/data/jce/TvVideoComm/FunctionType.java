/*
 * Maps each function type between an int wire value and a named singleton, as an enum-like class
 * built from a private constructor and static constants. Each constant's constructor records
 * itself in the static __values table at its index. The two convert methods scan that table
 * linearly to find a constant by value or by name. The table must exist before any constant is
 * built, so the declaration order of the static fields matters.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

public final class FunctionType
  implements Serializable
{
  /**
   * Compile-time int copies of each constant's value; unlike the FunctionType objects, these can
   * appear in switch case labels.
   */
  public static final int _FUNCTION_TYPE_AD = 14;
  public static final int _FUNCTION_TYPE_CHILD_WATCH_HISTORY = 3;
  public static final int _FUNCTION_TYPE_CLEAR_SPACE = 18;
  public static final int _FUNCTION_TYPE_ERROR = 0;
  public static final int _FUNCTION_TYPE_GORUP_SWITCH = 15;
  public static final int _FUNCTION_TYPE_HEADLINE_NEWS = 16;
  public static final int _FUNCTION_TYPE_MSG_CENTER = 17;
  public static final int _FUNCTION_TYPE_PERSONAL_ABOUT = 8;
  public static final int _FUNCTION_TYPE_PERSONAL_ACCOUNT = 4;
  public static final int _FUNCTION_TYPE_PERSONAL_ACTIVITYS = 11;
  public static final int _FUNCTION_TYPE_PERSONAL_FEEDBACK = 9;
  public static final int _FUNCTION_TYPE_PERSONAL_FOLLOW = 7;
  public static final int _FUNCTION_TYPE_PERSONAL_MULTI_SCREEN = 12;
  public static final int _FUNCTION_TYPE_PERSONAL_SETTING = 10;
  public static final int _FUNCTION_TYPE_PERSONAL_VIP = 5;
  public static final int _FUNCTION_TYPE_PERSONAL_VIP_COIN = 6;
  public static final int _FUNCTION_TYPE_PERSONAL_WATCH_HISTORY = 13;
  public static final int _FUNCTION_TYPE_SEARCH = 1;
  public static final int _FUNCTION_TYPE_WATCH_HISTORY = 2;
  /**
   * One slot per constant, indices 0 through 18, and this initializer must stay above every
   * constant because static initializers run in textual order. convert calls value() on each slot
   * it passes, so every index has to be filled or the scan throws a NullPointerException.
   */
  private static FunctionType[] __values = new FunctionType[19];
  public static final FunctionType FUNCTION_TYPE_AD = new FunctionType(14, 14, "FUNCTION_TYPE_AD");
  public static final FunctionType FUNCTION_TYPE_CHILD_WATCH_HISTORY;
  public static final FunctionType FUNCTION_TYPE_CLEAR_SPACE;
  public static final FunctionType FUNCTION_TYPE_ERROR;
  public static final FunctionType FUNCTION_TYPE_GORUP_SWITCH;
  public static final FunctionType FUNCTION_TYPE_HEADLINE_NEWS;
  public static final FunctionType FUNCTION_TYPE_MSG_CENTER;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_ABOUT;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_ACCOUNT;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_ACTIVITYS;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_FEEDBACK;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_FOLLOW;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_MULTI_SCREEN;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_SETTING;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_VIP;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_VIP_COIN;
  public static final FunctionType FUNCTION_TYPE_PERSONAL_WATCH_HISTORY;
  public static final FunctionType FUNCTION_TYPE_SEARCH;
  public static final FunctionType FUNCTION_TYPE_WATCH_HISTORY;
  private int __value;
  private String __T = new String();
  
  static
  {
    // These run after FUNCTION_TYPE_AD's inline initializer, so all 19 slots are filled once class
    // initialization ends; index and value are equal for every constant.
    FUNCTION_TYPE_PERSONAL_ACTIVITYS = new FunctionType(11, 11, "FUNCTION_TYPE_PERSONAL_ACTIVITYS");
    FUNCTION_TYPE_PERSONAL_MULTI_SCREEN = new FunctionType(12, 12, "FUNCTION_TYPE_PERSONAL_MULTI_SCREEN");
    FUNCTION_TYPE_PERSONAL_WATCH_HISTORY = new FunctionType(13, 13, "FUNCTION_TYPE_PERSONAL_WATCH_HISTORY");
    FUNCTION_TYPE_GORUP_SWITCH = new FunctionType(15, 15, "FUNCTION_TYPE_GORUP_SWITCH");
    FUNCTION_TYPE_HEADLINE_NEWS = new FunctionType(16, 16, "FUNCTION_TYPE_HEADLINE_NEWS");
    FUNCTION_TYPE_MSG_CENTER = new FunctionType(17, 17, "FUNCTION_TYPE_MSG_CENTER");
    FUNCTION_TYPE_CLEAR_SPACE = new FunctionType(18, 18, "FUNCTION_TYPE_CLEAR_SPACE");
    FUNCTION_TYPE_ERROR = new FunctionType(0, 0, "FUNCTION_TYPE_ERROR");
    FUNCTION_TYPE_SEARCH = new FunctionType(1, 1, "FUNCTION_TYPE_SEARCH");
    FUNCTION_TYPE_WATCH_HISTORY = new FunctionType(2, 2, "FUNCTION_TYPE_WATCH_HISTORY");
    FUNCTION_TYPE_CHILD_WATCH_HISTORY = new FunctionType(3, 3, "FUNCTION_TYPE_CHILD_WATCH_HISTORY");
    FUNCTION_TYPE_PERSONAL_ACCOUNT = new FunctionType(4, 4, "FUNCTION_TYPE_PERSONAL_ACCOUNT");
    FUNCTION_TYPE_PERSONAL_VIP = new FunctionType(5, 5, "FUNCTION_TYPE_PERSONAL_VIP");
    FUNCTION_TYPE_PERSONAL_VIP_COIN = new FunctionType(6, 6, "FUNCTION_TYPE_PERSONAL_VIP_COIN");
    FUNCTION_TYPE_PERSONAL_FOLLOW = new FunctionType(7, 7, "FUNCTION_TYPE_PERSONAL_FOLLOW");
    FUNCTION_TYPE_PERSONAL_ABOUT = new FunctionType(8, 8, "FUNCTION_TYPE_PERSONAL_ABOUT");
    FUNCTION_TYPE_PERSONAL_FEEDBACK = new FunctionType(9, 9, "FUNCTION_TYPE_PERSONAL_FEEDBACK");
    FUNCTION_TYPE_PERSONAL_SETTING = new FunctionType(10, 10, "FUNCTION_TYPE_PERSONAL_SETTING");
  }
  
  /**
   * Reusing an index would overwrite an earlier constant in the table, leaving that constant
   * unreachable through either convert method.
   */
  private FunctionType(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }
  
  /**
   * Linear search by wire value: convert(17) checks slots 0 to 17 and returns
   * FUNCTION_TYPE_MSG_CENTER. An unknown value trips the assert when assertions are enabled;
   * otherwise the method returns null, so callers must handle null.
   */
  public static FunctionType convert(int value)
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
   * Matches against the stored name, which is exactly the constant's field name, so
   * convert("FUNCTION_TYPE_SEARCH") returns the slot-1 instance. Matching is case-sensitive, and
   * an unknown or null name ends the same way as an unknown value.
   */
  public static FunctionType convert(String name)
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
