/*
 * Defines three placement constants for the background picture and their singleton objects, with
 * lookup by numeric value or by name. The private constructor registers each instance in __values
 * at its index, and the convert methods search that table.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import java.io.Serializable;

/**
 * 0: 图片全屏  1: 图片显示在屏幕上方 2:图片显示在屏幕下方
 */

public final class BackGroundPicControl implements Serializable
{
	/**
	 * Filled by the constructor. It must stay above the constants and keep a length of 3 to match
	 * them.
	 */
	private static BackGroundPicControl[] __values = new BackGroundPicControl[3];

	public static final int _BGPC_FULL = 0;
	public static final int _BGPC_TOP = 1;
	public static final int _BGPC_BUTTOM = 2;

	public static final BackGroundPicControl BGPC_FULL = new BackGroundPicControl(0,_BGPC_FULL,"BGPC_FULL");
	public static final BackGroundPicControl BGPC_TOP = new BackGroundPicControl(1,_BGPC_TOP,"BGPC_TOP");
	public static final BackGroundPicControl BGPC_BUTTOM = new BackGroundPicControl(2,_BGPC_BUTTOM,"BGPC_BUTTOM");

	public String toString()
	{
		return __T;
	}

	/**
	 * For example, convert(1) returns BGPC_TOP. A value outside 0 to 2 fails the assertion when
	 * assertions are enabled and otherwise returns null.
	 */
	public static BackGroundPicControl convert(int __v)
	{
		for(int __i = 0; __i < __values.length; __i++)
		{
			if(__values[__i].value() == __v)
				return __values[__i];
		}
		assert(false);
		return null;
	}

	/**
	 * The name must equal the declared string exactly, so "BGPC_BUTTOM" matches and any other
	 * spelling returns null.
	 */
	public static BackGroundPicControl convert(String __s)
	{
		for(int __i = 0; __i < __values.length; __i++)
		{
			if(__values[__i].toString().equals(__s))
				return __values[__i];
		}
		assert(false);
		return null;
	}

	public int value()
	{
		return __value;
	}

    /**
     * index picks the slot in __values; here it happens to equal the value.
     */
    private BackGroundPicControl(int index, int __v, String __s)
	{
		__T = __s;
		__value = __v;
		__values[index] = this;
	}
	private String __T = new String();
	private int __value;
}
