/*
 * Holds one top menu: an int display type, raw bytes, and two lists of text and text-with-picture
 * menu entries. It moves these to and from the JCE binary format, JSON strings and debug text.
 * writeTo always emits tag 0 and emits tags 1 to 3 only when the field is set. readFrom takes the
 * same four tags back, all as optional. The static default objects built at class load are the
 * samples readFrom hands to the stream for tags 1 to 3.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Top Menu 目录信息
 */
public final class MenuView extends JceStruct implements Cloneable
{
	static int defaultInt;
	static byte[] defaultMenuData;
	static ArrayList<TextMenuView> defaultTextMenuView;
	static ArrayList<TextPicMenuView> defaultTextPicMenuView;
	
	/**
	 * 菜单显示类型 页面
	 */
	public int menuType = MenuType.MENU_TYPE_ERROR.value();
	
	/**
	 * 菜单数据
	 */
	public byte[] menuData = null;
	
	/**
	 * Text 菜单栏
	 */
	public ArrayList<TextMenuView> textMenuView = null;
	
	/**
	 * Text Pic Grid 菜单栏
	 */
	public ArrayList<TextPicMenuView> textPicMenuView = null;
	
	public MenuView() {
	}
	
	public MenuView(int menuType, byte[] menuData, ArrayList<TextMenuView> textMenuView, ArrayList<TextPicMenuView> textPicMenuView) {
		this.menuType = menuType;
		this.menuData = menuData;
		this.textMenuView = textMenuView;
		this.textPicMenuView = textPicMenuView;
	}
	
	public int getMenuType() {
		return menuType;
	}
	
	public void setMenuType(int menuType) {
		this.menuType = menuType;
	}
	
	public byte[] getMenuData() {
		return menuData;
	}
	
	public void setMenuData(byte[] menuData) {
		this.menuData = menuData;
	}
	
	public ArrayList<TextMenuView> getTextMenuView() {
		return textMenuView;
	}
	
	public void setTextMenuView(ArrayList<TextMenuView> textMenuView) {
		this.textMenuView = textMenuView;
	}
	
	public ArrayList<TextPicMenuView> getTextPicMenuView() {
		return textPicMenuView;
	}
	
	public void setTextPicMenuView(ArrayList<TextPicMenuView> textPicMenuView) {
		this.textPicMenuView = textPicMenuView;
	}
	
	public boolean equals(Object o) {
		if (o == null) return false;
		MenuView other = (MenuView) o;
		return (JceUtil.equals(this.menuType, other.menuType) && JceUtil.equals(this.menuData, other.menuData) && JceUtil.equals(this.textMenuView, other.textMenuView) && JceUtil.equals(this.textPicMenuView, other.textPicMenuView));
	}
	
	public int hashCode() {
		try
		{
			throw (new Exception("Need define key first!"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public Object clone() {
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	
	public void writeTo(JceOutputStream _os) {
		// Tag numbers 0 to 3 must match those in readFrom. A null field is left out of the stream
		// rather than written.
		_os.write(menuType, 0);
		if (null != menuData) {
			_os.write(menuData, 1);
		}
		if (null != textMenuView)
		{
			_os.write(textMenuView, 2);
		}
		if (null != textPicMenuView)
		{
			_os.write(textPicMenuView, 3);
		}
	}
	
	public void readFrom(JceInputStream _is) {
		// The current menuType is passed as the fallback for a missing tag 0. Tags 1 to 3 are read
		// against the static samples, not against the current field values.
		this.menuType = _is.read(menuType, 0, false);
		this.menuData = _is.read(defaultMenuData, 1, false);
		// The cast is unchecked. The list's element type comes from the single TextMenuView in the
		// sample list.
		this.textMenuView = (ArrayList<TextMenuView>) _is.read(defaultTextMenuView, 2, false);
		this.textPicMenuView = (ArrayList<TextPicMenuView>) _is.read(defaultTextPicMenuView, 3, false);
	}
	
	public String writeToJsonString() {
		return (com.qq.component.json.PushLog.toJson(this));
	}
	
	public void readFromJsonString(String jsonString) {
		// Parses into a separate MenuView and copies its four fields here, so this instance keeps
		// its identity while taking the parsed values. The arrays and lists end up shared with the
		// parsed object.
		MenuView jceObj =
			com.qq.component.json.PushLog.fromJson(jsonString,
												MenuView.class);
		this.menuType = jceObj.menuType;
		this.menuData = jceObj.menuData;
		this.textMenuView = jceObj.textMenuView;
		this.textPicMenuView = jceObj.textPicMenuView;
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(menuType, "menuType");
		_ds.display(menuData, "menuData");
		_ds.display(textMenuView, "textMenuView");
		_ds.display(textPicMenuView, "textPicMenuView");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean marks whether a separator follows the field. It is true for every field
		// except the last, so the one-line output has no trailing separator.
		_ds.displaySimple(menuType, true);
		_ds.displaySimple(menuData, true);
		_ds.displaySimple(textMenuView, true);
		_ds.displaySimple(textPicMenuView, false);
	}

	public String className() {
		return "TvVideoComm.MenuView";
	}

	public String fullClassName() {
		return "MenuView";
	}
	
	static {
		// A one-byte array, used as the sample that types tag 1 as a byte array when passed to the
		// stream.
		defaultMenuData = new byte[1];
		defaultMenuData[0] = (byte) 0;
	}
	static {
		// The single element gives readFrom a TextMenuView sample for the list's elements. The
		// block below does the same for TextPicMenuView.
		defaultTextMenuView = new ArrayList<TextMenuView>();
		TextMenuView tmp_defaultTextMenuView = new TextMenuView();
		defaultTextMenuView.add(tmp_defaultTextMenuView);
	}
	static {
		defaultTextPicMenuView = new ArrayList<TextPicMenuView>();
		TextPicMenuView tmp_defaultTextPicMenuView = new TextPicMenuView();
		defaultTextPicMenuView.add(tmp_defaultTextPicMenuView);
    	}
}
