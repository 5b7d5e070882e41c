/*
 * Enum-like holder for a single command code, GET_PANEL_INFO, with the value 61743. convert maps
 * that int or that name back to the one instance. Any other input asserts, or returns null when
 * assertions are off.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import java.io.Serializable;

public final class CMD implements Serializable
{
  /**
   * Has one slot, which the GET_PANEL_INFO constructor fills. It is declared first so it exists
   * before that constructor runs.
   */
  private static CMD[] _members = new CMD[1];

  public static final int _GET_PANEL_INFO = 61743;

  public static final CMD GET_PANEL_INFO = new CMD(0,_GET_PANEL_INFO,"GET_PANEL_INFO");

  private CMD(int index, int value, java.lang.String name)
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

	public static CMD convert(int value)
	{
	  for (int i = 0; i < _members.length; i++)
	  {
		  if (_members[i].value() == value)
		  return _members[i];
		  }
	  assert false;
	  return null;
	  }

	public static CMD convert(java.lang.String name)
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
