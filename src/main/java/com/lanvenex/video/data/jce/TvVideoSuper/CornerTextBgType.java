/*
 * Defines three background-type constants, each as a raw int and as an instance pairing that int
 * with a name. The private constructor registers every instance in __values at its index, and the
 * two convert methods search that array by value or by name.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class CornerTextBgType
  implements Serializable
{
  public static final int _CTT_BT_NORMAL = 0;
  public static final int _CTT_BT_GOLD = 1;
  public static final int _CTT_BT_DOUBAN = 100;
  // Must be created before the constants below, whose constructors register themselves here.
  private static CornerTextBgType[] __values = new CornerTextBgType[3];
  public static final CornerTextBgType CTT_BT_NORMAL = new CornerTextBgType(0, 0, "CTT_BT_NORMAL");
  public static final CornerTextBgType CTT_BT_GOLD = new CornerTextBgType(1, 1, "CTT_BT_GOLD");
  public static final CornerTextBgType CTT_BT_DOUBAN = new CornerTextBgType(2, 100, "CTT_BT_DOUBAN");
  private int __value;
  private String __name = new String();
  
  /**
   * index is the slot in __values and value is the code that convert(int) matches. The two differ
   * for CTT_BT_DOUBAN, which sits at index 2 but has value 100.
   */
  private CornerTextBgType(int index, int value, String name)
  {
    this.__name = name;
    this.__value = value;
    __values[index] = this;
  }
  
  /**
   * Returns null when no constant has the value, as with convert(2). The assertion branch never
   * throws because assertionsDisabled is always true.
   */
  public static CornerTextBgType convert(int value)
  {
    for (int i = 0; i < __values.length; i++) {
      if (__values[i].value() == value) {
        return __values[i];
      }
    }
    if (!assertionsDisabled) {
      throw new AssertionError();
    }
    return null;
  }
  
  /**
   * Matching is exact and case-sensitive: "CTT_BT_GOLD" gives CTT_BT_GOLD, but "ctt_bt_gold" gives
   * null.
   */
  public static CornerTextBgType convert(String name)
  {
    for (int i = 0; i < __values.length; i++) {
      if (__values[i].toString().equals(name)) {
        return __values[i];
      }
    }
    if (!assertionsDisabled) {
      throw new AssertionError();
    }
    return null;
  }
  
  public int value()
  {
    return this.__value;
  }
  
  public String toString()
  {
    return this.__name;
  }
  
  /**
   * A static final field with a constant initializer is a compile-time constant, so it is true
   * wherever it is read.
   */
  private static final boolean assertionsDisabled = true;
}
