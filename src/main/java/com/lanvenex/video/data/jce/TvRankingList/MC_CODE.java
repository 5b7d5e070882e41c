/*
 * Defines a closed set of four result codes as singleton instances of an enum-like class, each
 * pairing an int code with its name. Each private constructor call registers its instance in the
 * static values array at the given index. The two convert methods scan that array to map an int
 * code or a name back to the instance, returning null when nothing matches.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import java.io.Serializable;

public final class MC_CODE
  implements Serializable
{
  public static final MC_CODE MC_DECODE_ERR;
  public static final MC_CODE MC_EXCEPTION;
  public static final MC_CODE MC_MT_RET_BASE;
  public static final MC_CODE MC_MT_SUCC;
  public static final int _MC_DECODE_ERR = -3100000;
  public static final int _MC_EXCEPTION = -3200000;
  public static final int _MC_MT_RET_BASE = -3000000;
  public static final int _MC_MT_SUCC = 0;
  private static final boolean ASSERTIONS_DISABLED = true;
  /**
   * Sized for exactly four constants. It is declared above the static block, so it is allocated
   * before the constructors there write into it; moving it below the block would leave it null
   * during those writes.
   */
  private static MC_CODE[] values = new MC_CODE[4];
  private String name = new String();
  private int code;

  static
  {
    int i = 0;
    MC_MT_SUCC = new MC_CODE(i, 0, "MC_MT_SUCC");
    MC_MT_RET_BASE = new MC_CODE(1, -3000000, "MC_MT_RET_BASE");
    MC_DECODE_ERR = new MC_CODE(2, -3100000, "MC_DECODE_ERR");
    MC_EXCEPTION = new MC_CODE(3, -3200000, "MC_EXCEPTION");
  }

  private MC_CODE(int index, int code, String name)
  {
    this.name = name;
    this.code = code;
    values[index] = this;
  }

  /**
   * Linear scan over value(). For example, -3100000 matches at index 2 and returns MC_DECODE_ERR,
   * while an unknown code runs off the end, skips the disabled assertion and returns null.
   */
  public static MC_CODE convert(int value)
  {
    for (int i = 0; ; i++)
      if (i < values.length)
      {
        if (values[i].value() == value)
          return values[i];
      }
      else
      {
        if (!ASSERTIONS_DISABLED)
          throw new AssertionError();
        break;
      }
    return null;
  }

  /**
   * Matches names case-sensitively through String.equals on toString(). "MC_EXCEPTION" returns the
   * index-3 instance, and a null or unknown name returns null.
   */
  public static MC_CODE convert(String name)
  {
    for (int i = 0; ; i++)
      if (i < values.length)
      {
        if (values[i].toString().equals(name))
          return values[i];
      }
      else
      {
        if (!ASSERTIONS_DISABLED)
          throw new AssertionError();
        break;
      }
    return null;
  }

  public int value()
  {
    return this.code;
  }

  public String toString()
  {
    return this.name;
  }
}
