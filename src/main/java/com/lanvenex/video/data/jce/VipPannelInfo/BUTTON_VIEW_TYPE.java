/*
 * Enum-like set of the two ways a button can be shown, pairing each int value with a name. Each
 * constructor call registers its instance in the static _members table, and the two convert
 * methods scan that table.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import java.io.Serializable;

public final class BUTTON_VIEW_TYPE implements Serializable
{
  /**
   * Declared above the constants so the array already exists when their constructors store into
   * it. Its length must equal the number of constants, here two.
   */
  private static BUTTON_VIEW_TYPE[] _members = new BUTTON_VIEW_TYPE[2];

  //按钮展现类型
  public static final int _BVT_LONG = 0;
  public static final int _BVT_CYCLE = 1;

  public static final BUTTON_VIEW_TYPE BVT_LONG = new BUTTON_VIEW_TYPE(0,_BVT_LONG,"BVT_LONG");
  public static final BUTTON_VIEW_TYPE BVT_CYCLE = new BUTTON_VIEW_TYPE(1,_BVT_CYCLE,"BVT_CYCLE");

  public int value()
{
	  return this.value;
	  }

  @Override
  public java.lang.String toString()
  {
	  return this.name;
	  }

  /**
   * Scans by value, so convert(1) returns BVT_CYCLE. A value with no match trips the assertion
   * when assertions are enabled, and otherwise returns null.
   */
  public static BUTTON_VIEW_TYPE convert(int value)
  {
	  for (int i = 0; i < _members.length; i++)
	  {
		  if (_members[i].value() == value)
		  return _members[i];
		  }
	  assert false;
	  return null;
	}

  public static BUTTON_VIEW_TYPE convert(java.lang.String name)
  {
	  for (int i = 0; i < _members.length; i++)
	  {
		  if (_members[i].toString().equals(name))
		  return _members[i];
		  }
	  assert false;
	  return null;
	}

  private BUTTON_VIEW_TYPE(int index, int value, java.lang.String name)
  {
	  this.name = name;
	  this.value = value;
	  _members[index] = this;
	}

  private java.lang.String name = new java.lang.String();
  private int value;
}
