/*
 * Gives each menu display type a fixed object that holds an int wire value and a name, and maps
 * either one back to that object. Each constructor stores its instance in the shared values array
 * at its index. Here the index equals the value, so convert(1) scans to slot 1 and returns
 * MENU_TYPE_TEXT.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

/**
 * 菜单显示类型 页面
 * 这里可以做多种不同的菜单类型展示
 */
public final class MenuType implements Serializable
{
	public static final int _MENU_TYPE_ERROR = 0;
	public static final int _MENU_TYPE_TEXT = 1;
	public static final int _MENU_TYPE_TextPicView = 2;
	
	// Must be created before the constants below, whose constructors register themselves here.
	private static MenuType[]	values = new MenuType[3];
	
	public static final MenuType MENU_TYPE_ERROR = new MenuType(_MENU_TYPE_ERROR, 0, "MENU_TYPE_ERROR");
	public static final MenuType MENU_TYPE_TEXT = new MenuType(_MENU_TYPE_TEXT, 1, "MENU_TYPE_TEXT");
	public static final MenuType MENU_TYPE_TextPicView = new MenuType(_MENU_TYPE_TextPicView, 2, "MENU_TYPE_TextPicView");
	private String name = new String();
	
	/**
	 * Scans the array in order. When nothing matches, it raises an AssertionError if assertions
	 * are enabled, and otherwise returns null.
	 */
	public static MenuType convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {return values[i];}
		}
		assert (false);
		return null;
	}
	
	public static MenuType convert(String name) {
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
	
	private MenuType(int index, int value, String name) {
		this.name = name;
		this.intValue = value;
		values[index] = this;
	}
	
	private int	intValue;
}
