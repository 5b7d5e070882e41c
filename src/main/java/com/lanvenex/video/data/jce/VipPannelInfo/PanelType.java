/*
 * Defines four panel kinds as fixed instances of an enum-like class, each with a numeric code from
 * 1 to 4 and a name, and mirrors the codes as int constants. Lookups by code or by name scan the
 * static allValues array, which each constructor fills at its own index.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import java.io.Serializable;

public final class PanelType implements Serializable {

  public static final int _LOGIN_PANEL = 1;

  public static final int _VIP_INFO_PANEL = 2;

  public static final int _VIP_INFO_PANEL_2 = 3;

  public static final int _LOGIN_PANEL_JINGTENG = 4;

  /**
   * Declared before the instances because static fields initialise in text order; each constructor
   * stores into this array, so it must already exist.
   */
  private static PanelType[] allValues = new PanelType[4];

  public static final PanelType LOGIN_PANEL = new PanelType(0, 1,
      "LOGIN_PANEL");

  public static final PanelType VIP_INFO_PANEL = new PanelType(1, 2,
      "VIP_INFO_PANEL");

  public static final PanelType VIP_INFO_PANEL_2 = new PanelType(2, 3,
      "VIP_INFO_PANEL_2");

  public static final PanelType LOGIN_PANEL_JINGTENG = new PanelType(3, 4,
      "LOGIN_PANEL_JINGTENG");

  private String name;

  private int code;

  private PanelType(int index, int code, String name) {
    this.name = new String();
    this.name = name;
    this.code = code;
    allValues[index] = this;
  }

  /**
   * Linear scan by code: convert(3) finds VIP_INFO_PANEL_2 at index 2. An unknown code fails the
   * assertion when assertions are enabled and otherwise returns null.
   */
  public static PanelType convert(int value) {
    for (int i = 0; i < allValues.length; ++i) {
      if (allValues[i].value() == value) {
        return allValues[i];
      }
    }
    assert false;
    return null;
  }

  public static PanelType convert(String name) {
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
