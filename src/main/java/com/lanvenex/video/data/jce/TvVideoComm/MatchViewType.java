/*
 * Defines seven match widget types as singleton objects, each pairing an int code with a name,
 * next to the int constants that the matchViewType field of MatchAgainstViewInfo refers to. Each
 * constructor call registers its instance in valuesByCode, and both convert methods search that
 * array.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

/**
 * 赛事控件类型
 */
public final class MatchViewType implements Serializable
{
	/**
	 * 默认
	 */
	public static final int _MATCH_ERROR = 0;
	/**
	 * 小
	 */
	public static final int _MATCH_SMALL = 1;
	/**
	 * 中
	 */
	public static final int _MATCH_NORMAL = 2;
	/**
	 * 大
	 */
	public static final int _MATCH_LARGE = 3;
	/**
	 * 特大
	 */
	public static final int _MATCH_HUGE = 4;
	/**
	 * 中垂直
	 */
	public static final int _MATCH_VERTICAL = 5;
	/**
	 * 列表展示
	 */
	public static final int _MATCH_LIST_NOT_AGAINST = 6;

	/**
	 * Must be declared before the constants, because static initializers run top to bottom and
	 * each constructor writes into this array. Its length must equal the number of constants,
	 * since convert reads every slot and would throw NullPointerException on an empty one.
	 */
	private static MatchViewType[] valuesByCode = new MatchViewType[7];
	public static final MatchViewType MATCH_ERROR = new MatchViewType(0, _MATCH_ERROR, "MATCH_ERROR");
	public static final MatchViewType MATCH_SMALL = new MatchViewType(1, _MATCH_SMALL, "MATCH_SMALL");
	public static final MatchViewType MATCH_NORMAL = new MatchViewType(2, _MATCH_NORMAL, "MATCH_NORMAL");
	public static final MatchViewType MATCH_LARGE = new MatchViewType(3, _MATCH_LARGE, "MATCH_LARGE");
	public static final MatchViewType MATCH_HUGE = new MatchViewType(4, _MATCH_HUGE, "MATCH_HUGE");
	public static final MatchViewType MATCH_VERTICAL = new MatchViewType(5, _MATCH_VERTICAL, "MATCH_VERTICAL");
	public static final MatchViewType MATCH_LIST_NOT_AGAINST = new MatchViewType(6, _MATCH_LIST_NOT_AGAINST, "MATCH_LIST_NOT_AGAINST");

	/**
	 * index picks the array slot and code is what value() returns; for every constant here both
	 * are the same number, 0 to 6.
	 */
	private MatchViewType(int index, int code, String name)
	{
		this.name = name;
		this.code = code;
		valuesByCode[index] = this;
	}

	/**
	 * This is a linear search by code. Because __assertionsDisabled is fixed to true, an unknown
	 * code, for example 7, returns null instead of throwing.
	 */
	public static MatchViewType convert(int value)
	{
		for (int i = 0; i < valuesByCode.length; ++i)
		{
			if (valuesByCode[i].value() == value)
			{
				return valuesByCode[i];
			}
		}
		if (!__assertionsDisabled)
		{
			throw new AssertionError();
		}
		return null;
	}

	/**
	 * Matches name case-sensitively against each constant's toString result; an unknown or null
	 * name falls through to return null, as convert(int) does.
	 */
	public static MatchViewType convert(String name)
	{
		for (int i = 0; i < valuesByCode.length; ++i)
		{
			if (valuesByCode[i].toString().equals(name))
			{
				return valuesByCode[i];
			}
		}
		if (!__assertionsDisabled)
		{
			throw new AssertionError();
		}
		return null;
	}

	public int value()
	{
		return code;
	}

	public String toString()
	{
		return name;
	}

	/**
	 * This initializer runs before the constructor body, which then replaces the value with the
	 * real name.
	 */
	private String name = new String();
	private int code;

	private final static boolean     __assertionsDisabled = true;
}
