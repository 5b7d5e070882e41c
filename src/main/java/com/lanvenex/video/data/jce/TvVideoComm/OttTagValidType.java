/*
 * Gives the two tag display modes, VALID_ALWAYS with value 0 and VALID_ONCE with value 1, as
 * objects that convert maps back from an int or a name. Each constructor fills the slot matching
 * its index, so convert(1) scans to the second slot and returns VALID_ONCE.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

/**
 * tag 显示类型
 */
public final class OttTagValidType implements Serializable
{
	public static final int _VALID_ALWAYS = 0;
	public static final int _VALID_ONCE = 1;
	
	// Must be created before the constants below, whose constructors register themselves here.
	private static OttTagValidType[]	values = new OttTagValidType[2];
	
	public static final OttTagValidType VALID_ALWAYS = new OttTagValidType(_VALID_ALWAYS, 0, "VALID_ALWAYS");
	public static final OttTagValidType VALID_ONCE = new OttTagValidType(_VALID_ONCE, 1, "VALID_ONCE");
	private String name = new String();
	
	public static OttTagValidType convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {return values[i];}
		}
		assert (false);
		return null;
	}
	
	/**
	 * Matches on toString, which is the exact constant name, compared case-sensitively. No match
	 * gives null, or an AssertionError when assertions are on.
	 */
	public static OttTagValidType convert(String name) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].toString().equals(name)) {return values[i];}
		}
		assert (false);
		return null;
	}
	
	public int value() {
		return intValue;
	}
	
	public String toString() {
		return name;
	}
	
	private OttTagValidType(int index, int value, String name) {
		this.name = name;
		this.intValue = value;
		values[index] = this;
	}
	
	private int	intValue;
}
