/*
 * One named sub-command constant, 63191, kept as a singleton that registers itself in a one-slot
 * static table. The convert methods look it up by number or by name.
 */
package com.lanvenex.video.data.jce.TvRankingList;

// - 子命令字：63191-->SUB_CMD_GET_RANKING_LIST（榜单数据查询）
public final class TV_RANKING_LIST_SUB_CMD implements java.io.Serializable {
	public static final int _SUB_CMD_GET_RANKING_LIST = 63191;
	/**
	 * Sized for exactly one constant and initialised before it, because the constructor writes
	 * into it; adding a constant means enlarging this array.
	 */
	private static TV_RANKING_LIST_SUB_CMD[] _values = new TV_RANKING_LIST_SUB_CMD[1];
	public static final TV_RANKING_LIST_SUB_CMD SUB_CMD_GET_RANKING_LIST = new TV_RANKING_LIST_SUB_CMD(
			0, 63191, "SUB_CMD_GET_RANKING_LIST");

	public static TV_RANKING_LIST_SUB_CMD convert(int value) {
		for (int i = 0; i < _values.length; ++i) {
			if (_values[i].value() == value) {
				return _values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Matches against toString, which returns the constant's name, so lookup is case-sensitive. An
	 * unknown name yields null when assertions are off.
	 */
	public static TV_RANKING_LIST_SUB_CMD convert(String name) {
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

	private TV_RANKING_LIST_SUB_CMD(int index, int value, String name) {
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
