/*
 * Lists six result codes as fixed instances, each pairing a numeric code such as 42001 with its
 * name. The underscore int constants hold the same numbers. Instances come only from the static
 * block. convert turns an int code or a name back into an instance, and value and toString return
 * its parts.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import java.io.Serializable;

public final class RET_CODE
  implements Serializable
{
  public static final RET_CODE ARGS_ERR;
  public static final RET_CODE NEED_GET_METHOD;
  public static final RET_CODE NEED_POST_METHOD;
  public static final RET_CODE NO_VALID_PROGRAM;
  public static final RET_CODE RET_SUCC;
  public static final int _ARGS_ERR = 42001;
  public static final int _NEED_GET_METHOD = 41001;
  public static final int _NEED_POST_METHOD = 41002;
  public static final int _NO_VALID_PROGRAM = 60001;
  public static final int _RET_SUCC = 0;
  public static final int _SYSTEM_ERR = 50001;
  public static final RET_CODE SYSTEM_ERR;
  private static final boolean assertionsDisabled;
  // All instances, indexed by their position in declaration order
  private static RET_CODE[] __values;
  private int __value;
  private String __T = new String();

  /**
   * Sets assertionsDisabled and allocates the six slots before any constructor runs, because each
   * constructor writes itself into __values. The first argument is the slot and the second is the
   * code.
   */
  static
  {
    assertionsDisabled = true;
    __values = new RET_CODE[6];
    RET_SUCC = new RET_CODE(0, 0, "RET_SUCC");
    NEED_GET_METHOD = new RET_CODE(1, 41001, "NEED_GET_METHOD");
    NEED_POST_METHOD = new RET_CODE(2, 41002, "NEED_POST_METHOD");
    ARGS_ERR = new RET_CODE(3, 42001, "ARGS_ERR");
    SYSTEM_ERR = new RET_CODE(4, 50001, "SYSTEM_ERR");
    NO_VALID_PROGRAM = new RET_CODE(5, 60001, "NO_VALID_PROGRAM");
  }

  private RET_CODE(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }

  /**
   * Scans the six entries in slot order; convert(42001) stops at slot 3 and returns ARGS_ERR. A
   * code that is not listed, such as 1, falls through to the null return.
   */
  public static RET_CODE convert(int value)
  {
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].value() == value)
        return __values[i];
    }
    if (!assertionsDisabled)
      throw new AssertionError();
    return null;
  }

  /**
   * Name lookup is exact and case-sensitive; convert("SYSTEM_ERR") returns SYSTEM_ERR, and any
   * other spelling returns null.
   */
  public static RET_CODE convert(String name)
  {
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].toString().equals(name))
        return __values[i];
    }
    if (!assertionsDisabled)
      throw new AssertionError();
    return null;
  }

  public int value()
  {
    return this.__value;
  }

  public String toString()
  {
    return this.__T;
  }
}
