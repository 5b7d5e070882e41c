/*
 * Defines two token states as fixed instances with int constant mirrors: TOKEN_OK with code 0 and
 * TOKEN_NOT_VALID with code 1. Both are looked up by code or by name through the allValues array
 * that the constructor fills.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import java.io.Serializable;

public final class TOKEN_STATUS implements Serializable {

  public static final int _TOKEN_OK = 0;

  public static final int _TOKEN_NOT_VALID = 1;

  private static TOKEN_STATUS[] allValues = new TOKEN_STATUS[2];

  public static final TOKEN_STATUS TOKEN_OK = new TOKEN_STATUS(0, 0,
      "TOKEN_OK");

  public static final TOKEN_STATUS TOKEN_NOT_VALID = new TOKEN_STATUS(1, 1,
      "TOKEN_NOT_VALID");

  private String name;

  private int code;

  private TOKEN_STATUS(int index, int code, String name) {
    this.name = new String();
    this.name = name;
    this.code = code;
    allValues[index] = this;
  }

  /**
   * Here the index and the code coincide, so convert(1) returns TOKEN_NOT_VALID from index 1. An
   * unknown code trips the assertion if assertions are enabled and otherwise yields null.
   */
  public static TOKEN_STATUS convert(int value) {
    for (int i = 0; i < allValues.length; ++i) {
      if (allValues[i].value() == value) {
        return allValues[i];
      }
    }
    assert false;
    return null;
  }

  /**
   * Matches against toString(), which returns the constructor's name, so the match is
   * case-sensitive and a null name finds nothing.
   */
  public static TOKEN_STATUS convert(String name) {
    for (int i = 0; i < allValues.length; ++i) {
      if (allValues[i].toString().equals(name)) {
        return allValues[i];
      }
    }
    assert false;
    return null;
  }

  public int value() {
    return this.code;
  }

  @Override
  public String toString() {
    return name;
  }

}
