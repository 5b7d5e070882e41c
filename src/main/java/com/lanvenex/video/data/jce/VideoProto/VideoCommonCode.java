/*
 * Models six result codes as fixed singleton constants, each pairing an int value with its name.
 * Every constant is registered in a shared array, so convert can map either an int or a name back
 * to its constant.
 */
package com.lanvenex.video.data.jce.VideoProto;

import java.io.Serializable;

public final class VideoCommonCode implements Serializable
{
	public static final int _SUCC                = 0;
	public static final int _FAIL                = 1;
	public static final int _ERR_TIME_OUT        = 2;
	public static final int _ERR_INVALID_ARGUMENT = 3;
	public static final int _ERR_INVALID_DEVICE  = 4;
	public static final int _ERR_SYS_MAINTAIN    = 5;

	private static final boolean assertionsOff  = true;
	/**
	 * Must be declared before the constants: static initializers run in source order, and each
	 * constructor stores into this array, which would still be null if it came later.
	 */
	private static VideoCommonCode[] allCodes    = new VideoCommonCode[6];

	public static final VideoCommonCode SUCC     = new VideoCommonCode( 0, 0, "SUCC" );
	public static final VideoCommonCode FAIL     = new VideoCommonCode( 1, 1, "FAIL" );
	public static final VideoCommonCode ERR_TIME_OUT       = new VideoCommonCode( 2, 2, "ERR_TIME_OUT" );
	public static final VideoCommonCode ERR_INVALID_ARGUMENT = new VideoCommonCode( 3, 3, "ERR_INVALID_ARGUMENT" );
	public static final VideoCommonCode ERR_INVALID_DEVICE = new VideoCommonCode( 4, 4, "ERR_INVALID_DEVICE" );
	public static final VideoCommonCode ERR_SYS_MAINTAIN   = new VideoCommonCode( 5, 5, "ERR_SYS_MAINTAIN" );

	private String   name  = new String();
	private int      value = 0;

	private VideoCommonCode( int index, int value, String name )
	{
		this.name        = name;
		this.value       = value;
		allCodes[ index ] = this;
	}


	/**
	 * Linear scan matching value(); for example, convert(2) returns ERR_TIME_OUT. An unmatched
	 * value such as 6 returns null because assertionsOff is true.
	 */
	public static VideoCommonCode convert( int value )
	{
		for( int i = 0 ; i < allCodes.length ; i++ )
		{
			if( allCodes[ i ].value() == value )
				return allCodes[ i ];
		}

		if( ! ( assertionsOff ) )
		{
			throw new AssertionError();
		}

		else
		{
			return null;
		}
	}

	public static VideoCommonCode convert( String s )
	{
		// Matches against toString(), which is the constant's name, case-sensitively;
		// convert("FAIL") returns FAIL, and null or unknown names return null.
		for( int i = 0 ; i < allCodes.length ; i++ )
		{
			if( allCodes[ i ].toString().equals( s ) )
				return allCodes[ i ];
		}

		if( ! ( assertionsOff ) )
		{
			throw new AssertionError();
		}

		else
		{
			return null;
		}
	}

	public int value()
	{
		return this.value;
	}

	@Override
	public String toString()
	{
		return this.name;
	}


}
