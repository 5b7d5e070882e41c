/*
 * Defines four player view positions as singleton instances, each pairing an int code with a
 * label, and maps a code or label back to its instance. Each private constructor call stores its
 * instance in constants at the given index, so the array fills as the static fields initialize.
 * Both convert methods scan that array and return null when nothing matches.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class SingleLinePlayerViewType
  implements Serializable
{
  public static final int _SLPVT_ERR = 0;
  public static final int _SLPVT_LEFT = 1;
  public static final int _SLPVT_MID = 2;
  public static final int _SLPVT_RIGHT = 3;
  private static final boolean assertionsOff = true;
  /**
   * Must be declared above the four instances, because static initializers run in textual order
   * and the constructor writes into this array.
   */
  private static SingleLinePlayerViewType[] constants = new SingleLinePlayerViewType[4];
  public static final SingleLinePlayerViewType SLPVT_ERR = new SingleLinePlayerViewType(0, 0, "SLPVT_ERR");
  public static final SingleLinePlayerViewType SLPVT_LEFT = new SingleLinePlayerViewType(1, 1, "SLPVT_LEFT");
  public static final SingleLinePlayerViewType SLPVT_MID = new SingleLinePlayerViewType(2, 2, "SLPVT_MID");
  public static final SingleLinePlayerViewType SLPVT_RIGHT = new SingleLinePlayerViewType(3, 3, "SLPVT_RIGHT");
  private String label = new String();
  private int valueCode;

  private SingleLinePlayerViewType(int index, int valueCode, String label)
  {
    this.label = label;
    this.valueCode = valueCode;
    constants[index] = this;
  }

  public static SingleLinePlayerViewType convert(String label)
  {
    // Matches on the label returned by toString, for example convert("SLPVT_MID") returns
    // SLPVT_MID. An unknown label returns null, and so does a null label, since
    // String.equals(null) is false.
    for (int i = 0; i < constants.length; i++)
      if (constants[i].toString().equals(label))
        return constants[i];
    if (!assertionsOff)
      throw new AssertionError();
    return null;
  }

  public static SingleLinePlayerViewType convert(int value)
  {
    // Matches on the numeric code, for example convert(2) returns SLPVT_MID while convert(7)
    // returns null.
    for (int i = 0; i < constants.length; i++)
      if (constants[i].value() == value)
        return constants[i];
    if (!assertionsOff)
      throw new AssertionError();
    return null;
  }

  public int value()
  {
    return this.valueCode;
  }

  public String toString()
  {
    return this.label;
  }
}
