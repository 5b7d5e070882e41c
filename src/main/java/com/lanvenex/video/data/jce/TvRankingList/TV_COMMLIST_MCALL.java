/*
 * Two named integer constants held as singleton instances. Each instance registers itself in a
 * static table, and the two convert methods search that table by value or by name.
 */
package com.lanvenex.video.data.jce.TvRankingList;

// MODID：238000085；CMDID：138000220
public final class TV_COMMLIST_MCALL implements java.io.Serializable {
	public static final int _TV_RANKING_LIST_MODID = 238000085;

	public static final int _TV_RANKING_LIST_CMDID = 138000220;
	/**
	 * Must stay above the constants. Static fields initialise top to bottom, and each constructor
	 * stores into this array, so its size has to equal the number of constants.
	 */
	private static TV_COMMLIST_MCALL[] _values = new TV_COMMLIST_MCALL[2];
	public static final TV_COMMLIST_MCALL TV_RANKING_LIST_MODID = new TV_COMMLIST_MCALL(
			0, 238000085, "TV_RANKING_LIST_MODID");
	public static final TV_COMMLIST_MCALL TV_RANKING_LIST_CMDID = new TV_COMMLIST_MCALL(
			1, 138000220, "TV_RANKING_LIST_CMDID");

	public static TV_COMMLIST_MCALL convert(int value) {
		for (int i = 0; i < _values.length; ++i) {
			if (_values[i].value() == value) {
				return _values[i];
			}
		}
		// A miss throws AssertionError only when assertions are enabled; otherwise the caller gets
		// null.
		assert false;
		return null;
	}

	public static TV_COMMLIST_MCALL convert(String name) {
		for (int i = 0; i < _values.length; ++i) {
			if (_values[i].toString().equals(name)) {
				return _values[i];
			}
		}
		assert false;
		return null;
	}

	public String toString() {
		return _name;
	}

	private TV_COMMLIST_MCALL(int index, int value, String name) {
		_name = name;
		_value = value;
		_values[index] = this;
	}

	public int value() {
		return _value;
	}

	private String _name = new String();
	private int _value;
}
