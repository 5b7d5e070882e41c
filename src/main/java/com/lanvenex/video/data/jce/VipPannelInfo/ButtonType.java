/*
 * Enum-like set of four button kinds, each pairing an int value with its name. The constructor
 * stores every instance at its index in _members. The two convert methods scan that table to map a
 * value or a name back to the shared instance.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import java.io.Serializable;

/**
 * 按钮的类型
 */
public final class ButtonType implements Serializable
{
  /**
   * Must stay above the constants, because their constructors write into it during static
   * initialization. Its length must equal the constant count, four.
   */
  private static ButtonType[] _members = new ButtonType[4];

  public static final int _NORMAL_BUTTON = 0;
  public static final int _LOGIN_BUTTON = 1;
  public static final int _VCOIN_BUTTON = 2;
  public static final int _ACCOUNT_MGR_BUTTON = 3;

  public static final ButtonType NORMAL_BUTTON = new ButtonType(0,_NORMAL_BUTTON,"NORMAL_BUTTON");
  public static final ButtonType LOGIN_BUTTON = new ButtonType(1,_LOGIN_BUTTON,"LOGIN_BUTTON");
  public static final ButtonType VCOIN_BUTTON = new ButtonType(2,_VCOIN_BUTTON,"VCOIN_BUTTON");
  public static final ButtonType ACCOUNT_MGR_BUTTON = new ButtonType(3,_ACCOUNT_MGR_BUTTON,"ACCOUNT_MGR_BUTTON");

  private ButtonType(int index, int value, java.lang.String name)
  {
	  this.name = name;
	  this.value = value;
	  _members[index] = this;
	}

  private java.lang.String name = new java.lang.String();
  private int value;
  
  public int value()
{
	  return this.value;
	  }

  @Override
  public java.lang.String toString()
  {
	  return this.name;
	  }

  public static ButtonType convert(int value)
  {
	  for (int i = 0; i < _members.length; i++)
	  {
		  if (_members[i].value() == value)
		  return _members[i];
		  }
  assert false;
	  return null;
}

  /**
   * Matches the exact name, so "LOGIN_BUTTON" yields LOGIN_BUTTON. A name with no match asserts,
   * or returns null when assertions are off.
   */
  public static ButtonType convert(java.lang.String name)
  {
	  for (int i = 0; i < _members.length; i++)
	  {
		  if (_members[i].toString().equals(name))
		  return _members[i];
		  }
  assert false;
	  return null;
}


}
