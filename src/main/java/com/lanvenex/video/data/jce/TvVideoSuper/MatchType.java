/*
 * Two-value enumeration of match kinds, pairing each constant with an int code and a name, with
 * lookups back by either.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

public final class MatchType implements java.io.Serializable
{
	public static final int _MT_AGAINST = 0;
	public static final int _MT_NOT_AGAINST = 1;

	private String name = new String();
	private int value;

	private MatchType(int index, int v, String n)
	{
		name = n;
		value = v;
		values[index] = this;
	}

	/**
	 * Must stay above the constants: their constructors store into it, and with textual
	 * initialization order it would still be null otherwise.
	 */
	private static MatchType[] values = new MatchType[2];

	/**
	 * convert(1) returns MT_NOT_AGAINST; an unknown code returns null when assertions are off.
	 */
	public static MatchType convert(int v)
	{
		int i = 0;
		for (; i < values.length; ++i)
			if (values[i].value() == v)
				return values[i];
		assert false;
		return null;
	}

	public static MatchType convert(String s)
	{
		int i = 0;
		for (; i < values.length; ++i)
			if (values[i].toString().equals(s))
				return values[i];
		assert false;
		return null;
	}

	public int value()
	{
		return value;
	}

	public String toString()
	{
		return name;
	}
    public static final MatchType MT_AGAINST = new MatchType(0, _MT_AGAINST, "MT_AGAINST");
    public static final MatchType MT_NOT_AGAINST = new MatchType(1, _MT_NOT_AGAINST, "MT_NOT_AGAINST");
}
