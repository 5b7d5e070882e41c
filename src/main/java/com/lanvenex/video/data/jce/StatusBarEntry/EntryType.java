/*
 * Enum-like constant class with four entry kinds. Each private constructor call stores its
 * instance in __values at an explicit index, and convert scans that array by code or by name.
 */
package com.lanvenex.video.data.jce.StatusBarEntry;

import java.io.Serializable;

public final class EntryType implements Serializable
{
	public static final int _ET_NULL = -1;
	public static final int _ET_COMMON = 0;
	public static final int _ET_VCOIN = 1;
	public static final int _ET_PRESENT = 2;
	/**
	 * Sized four, one slot per constant. A slot's position differs from its code: ET_NULL sits at
	 * slot 0 with code -1, and ET_PRESENT at slot 3 with code 2.
	 */
	private static EntryType[] __values = new EntryType[4];
	public static final EntryType ET_NULL = new EntryType(0, _ET_NULL, "ET_NULL");
	public static final EntryType ET_COMMON = new EntryType(1, _ET_COMMON, "ET_COMMON");
	public static final EntryType ET_VCOIN = new EntryType(2, _ET_VCOIN, "ET_VCOIN");
	public static final EntryType ET_PRESENT = new EntryType(3, _ET_PRESENT, "ET_PRESENT");

	public int value()
	{
		return this.__value;
	}

	/**
	 * Compares codes, not slot positions. convert(-1) returns ET_NULL at the first step, and
	 * convert(2) returns ET_PRESENT at the fourth. A code that matches nothing fails the assertion
	 * when assertions are enabled, or returns null.
	 */
	public static EntryType convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	/**
	 * Exact, case-sensitive match against the name passed to the constructor. A null name matches
	 * nothing.
	 */
	public static EntryType convert(String name)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(name))
				return __values[i];
		}
		assert false;
		return null;
	}

	public String toString()
	{
		return this.__name;
	}

	private EntryType(int index, int value, String name)
	{
		this.__name = name;
		this.__value = value;
		__values[index] = this;
	}

	private String __name = new String();
	private int __value;

}
