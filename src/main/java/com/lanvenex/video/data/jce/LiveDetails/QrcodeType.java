/*
 * Defines a fixed set of two QR code kinds. Each kind is an instance of this class built by a
 * private constructor and pairs an int value with its name. convert maps an int or a name back to
 * the matching instance by scanning __values in order. value and toString return the two parts.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import java.io.Serializable;

public final class QrcodeType
  implements Serializable
{
  public static final QrcodeType QrcodeTypePlay;
  public static final QrcodeType QrcodeTypePulicAccount;
  public static final int _QrcodeTypePlay = 0;
  public static final int _QrcodeTypePulicAccount = 1;
  private static final boolean assertionsDisabled = true;
  // All instances, indexed by their position in declaration order
  private static QrcodeType[] __values;
  private int __value;
  private String __T = new String();

  /**
   * __values must be allocated before either constructor call, because each constructor stores
   * itself into the array at its index.
   */
  static
  {
    __values = new QrcodeType[2];
    QrcodeTypePlay = new QrcodeType(0, 0, "QrcodeTypePlay");
    QrcodeTypePulicAccount = new QrcodeType(1, 1, "QrcodeTypePulicAccount");
  }

  private QrcodeType(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }

  /**
   * An unknown value yields null because assertionsDisabled is always true; for example,
   * convert(2) returns null.
   */
  public static QrcodeType convert(int value)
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
   * Names must match exactly and with the same case: "QrcodeTypePlay" gives QrcodeTypePlay, while
   * "qrcodetypeplay" or a null name matches nothing and yields null.
   */
  public static QrcodeType convert(String name)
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
