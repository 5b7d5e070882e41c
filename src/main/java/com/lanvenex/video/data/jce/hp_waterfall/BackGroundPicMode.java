/*
 * Defines three background mode constants and their singleton objects, with lookup by numeric
 * value or by name. Each private constructor call registers its instance in __values, and the two
 * convert methods search that table.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import java.io.Serializable;

/**
 * 背景图片类型 0: 图片 1:颜色 2:颜色+图片
 */
public final class BackGroundPicMode implements Serializable
{
	/**
	 * Filled by the constructor, so its declaration must come before the constants and its length
	 * must stay 3.
	 */
	private static BackGroundPicMode[] __values = new BackGroundPicMode[3];

	public static final int _BGPM_PICTURE = 0;
	public static final int _BGPM_COLOR  = 1;
	public static final int _BGPM_BOTH   = 2;

	public static final BackGroundPicMode BGPM_PICTURE = new BackGroundPicMode(0,_BGPM_PICTURE,"BGPM_PICTURE");
	public static final BackGroundPicMode BGPM_COLOR = new BackGroundPicMode(1,_BGPM_COLOR,"BGPM_COLOR");
	public static final BackGroundPicMode BGPM_BOTH = new BackGroundPicMode(2,_BGPM_BOTH,"BGPM_BOTH");

	public String toString()
	{
		return __T;
	}

	/**
	 * For example, convert(2) returns BGPM_BOTH. An unmatched value fails the assertion when
	 * assertions are enabled and otherwise returns null.
	 */
	public static BackGroundPicMode convert(int __v)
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
	 * Matches the exact constant name, such as "BGPM_COLOR". Any other string, including null,
	 * returns null.
	 */
	public static BackGroundPicMode convert(String __s)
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

    private BackGroundPicMode(int index, int __v, String __s)
	{
		__T = __s;
		__value = __v;
		__values[index] = this;
	}
	private String __T = new String();
	private int __value;
}
