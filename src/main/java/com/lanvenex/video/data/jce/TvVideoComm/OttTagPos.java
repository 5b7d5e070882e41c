/*
 * Names the four corners a tag can sit in, each as an object holding an int wire value and a name.
 * Each constructor registers its instance in values at its index, which here equals its value. So
 * convert(3) scans to BOTTOM_RIGHT, and convert("TOP_RIGHT") returns the object with value 1.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

/**
 * Tag 显示位置
 */
public final class OttTagPos implements Serializable
{
	public static final int _TOP_LEFT = 0;
	public static final int _TOP_RIGHT = 1;
	public static final int _BOTTOM_LEFT = 2;
	public static final int _BOTTOM_RIGHT = 3;
	
	// Must be created before the constants below, whose constructors register themselves here.
	private static OttTagPos[]	values = new OttTagPos[4];
	
	public static final OttTagPos TOP_LEFT = new OttTagPos(_TOP_LEFT, 0, "TOP_LEFT");
	public static final OttTagPos TOP_RIGHT = new OttTagPos(_TOP_RIGHT, 1, "TOP_RIGHT");
	public static final OttTagPos BOTTOM_LEFT = new OttTagPos(_BOTTOM_LEFT, 2, "BOTTOM_LEFT");
	public static final OttTagPos BOTTOM_RIGHT = new OttTagPos(_BOTTOM_RIGHT, 3, "BOTTOM_RIGHT");
	private String name = new String();
	
	/**
	 * Scans the array in order. An unmatched value raises an AssertionError when assertions are
	 * on, and returns null when they are off.
	 */
	public static OttTagPos convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {return values[i];}
		}
		assert (false);
		return null;
	}
	
	public static OttTagPos convert(String name) {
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
	
	private OttTagPos(int index, int value, String name) {
		this.name = name;
		this.intValue = value;
		values[index] = this;
	}
	
	private int	intValue;
}
