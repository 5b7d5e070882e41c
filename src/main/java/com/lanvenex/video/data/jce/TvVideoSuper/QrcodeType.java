/*
 * Wraps the integer codes 0 and 1 with their label strings as two shared QrcodeType constants, in
 * the style of an enum. Each private constructor call stores its instance in a static table at the
 * given index, and both convert methods search that table.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class QrcodeType implements Serializable
{
	/**
	 * 播放
	 */
	public static final int _QrcodeTypePlay = 0;
	/**
	 * 账号
	 */
	public static final int _QrcodeTypePulicAccount = 1;

	/**
	 * Must stay declared above the two constants, because their initializers run in textual order
	 * and each constructor writes into this array; declared later, it would still be null at that
	 * point.
	 */
	private static QrcodeType[] __values = new QrcodeType[2];

	public static final QrcodeType QrcodeTypePlay = new QrcodeType(0, _QrcodeTypePlay, "QrcodeTypePlay");
	public static final QrcodeType QrcodeTypePulicAccount = new QrcodeType(1, _QrcodeTypePulicAccount, "QrcodeTypePulicAccount");

	public int value()
	{
		return this.__value;
	}

	public String toString()
	{
		return this.__T;
	}

	/**
	 * Exact, case-sensitive match on the label, e.g. "QrcodeTypePlay" yields QrcodeTypePlay. An
	 * unknown string returns null, or throws AssertionError when assertions are enabled.
	 */
	public static QrcodeType convert(String s)
	{
		for (int i = 0; i < __values.length; ++i) {
			if (__values[i].toString().equals(s)) {
				return __values[i];
			}
		}
		assert(false);
		return null;
	}

	/**
	 * Linear search by code over both entries; an unknown code returns null, or fails the
	 * assertion when assertions are enabled.
	 */
	public static QrcodeType convert(int n)
	{
		for (int i = 0; i < __values.length; ++i) {
			if (__values[i].value() == n) {
				return __values[i];
			}
		}
		assert(false);
		return null;
	}

	private QrcodeType(int index, int n, String s)
	{
		this.__T = new String();

		this.__T = s;
		this.__value = n;
		__values[index] = this;
	}

	private String __T;
	private int __value;
}
