/*
 * Defines a closed set of five button type constants in enum style, each pairing an int code with
 * its name. The constants can be looked up by either the code or the name. Each private
 * constructor call files its instance in valuesByIndex at its index, and both convert methods scan
 * that table in order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class DokiButtonType
  implements Serializable
{
  private static final boolean assertionsDisabled = true;
  // must be created before the constants below, whose constructors fill it
  private static DokiButtonType[] valuesByIndex = new DokiButtonType[5];
  public static final int _EM_DOKI_BUTTON_COMMON = 0;
  public static final DokiButtonType EM_DOKI_BUTTON_COMMON = new DokiButtonType(0, 0, "EM_DOKI_BUTTON_COMMON");
  public static final int _EM_DOKI_BUTTON_FOLLOW = 2;
  public static final DokiButtonType EM_DOKI_BUTTON_FOLLOW = new DokiButtonType(2, 2, "EM_DOKI_BUTTON_FOLLOW");
  public static final int _EM_DOKI_BUTTON_HIT_RANK = 1;
  public static final DokiButtonType EM_DOKI_BUTTON_HIT_RANK = new DokiButtonType(1, 1, "EM_DOKI_BUTTON_HIT_RANK");
  public static final int _EM_DOKI_BUTTON_SIGN = 4;
  public static final DokiButtonType EM_DOKI_BUTTON_SIGN = new DokiButtonType(4, 4, "EM_DOKI_BUTTON_SIGN");
  public static final int _EM_DOKI_BUTTON_UNFOLLOW = 3;
  public static final DokiButtonType EM_DOKI_BUTTON_UNFOLLOW = new DokiButtonType(3, 3, "EM_DOKI_BUTTON_UNFOLLOW");
  private int code;
  private String label = new String();
  
  /**
   * Index and code are equal for every constant here, so slot i holds the constant whose value()
   * is i. The indexes 0 to 4 fill all five slots, which the convert scans rely on, since they call
   * methods on each slot.
   */
  private DokiButtonType(int index, int code, String label)
  {
    this.label = label;
    this.code = code;
    valuesByIndex[index] = this;
  }
  
  /**
   * Linear scan by code. For example, convert(2) checks slots 0, 1 and 2 and returns
   * EM_DOKI_BUTTON_FOLLOW. Because assertionsDisabled is true, an unknown code such as 7 returns
   * null instead of throwing.
   */
  public static DokiButtonType convert(int value)
  {
    for (int i = 0; i < valuesByIndex.length; i++) {
      if (valuesByIndex[i].value() == value) {
        return valuesByIndex[i];
      }
    }
    if (!assertionsDisabled) {
      throw new AssertionError();
    }
    return null;
  }
  
  /**
   * Matches the exact, case-sensitive name returned by toString; a name that matches no constant
   * returns null.
   */
  public static DokiButtonType convert(String label)
  {
    for (int i = 0; i < valuesByIndex.length; i++) {
      if (valuesByIndex[i].toString().equals(label)) {
        return valuesByIndex[i];
      }
    }
    if (!assertionsDisabled) {
      throw new AssertionError();
    }
    return null;
  }
  
  public int value()
  {
    return this.code;
  }
  
  public String toString()
  {
    return this.label;
  }
}
