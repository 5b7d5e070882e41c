/*
 * Holds a menu: an icon URL, a list of text menu items, a filter-page flag and a default focus
 * index. writeTo writes the four fields as Jce tags 0 to 3, and readFrom reads them back in the
 * same order, with tags 0 and 1 required and tags 2 and 3 optional. display and displaySimple
 * render the same fields for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 　菜单信息<br>
 */
public final class MenuInfo extends JceStruct implements Cloneable
{

	/**
	 * Prototype for decoding tag 1: its single TextMenuItemInfo tells the stream the element type.
	 * It is shared by all instances and must not be modified.
	 */
	static ArrayList<TextMenuItemInfo> menuInfoDefaults = new ArrayList<>();

	static
	{
		TextMenuItemInfo menuInfoDef = new TextMenuItemInfo();
		menuInfoDefaults.add(menuInfoDef);
	}

	/**
	 * 左下方图标
	 */
	public String menu_icon_url = "";

	/**
	 * 菜单列表
	 */
	public ArrayList<TextMenuItemInfo> menu_infos = null;

	/**
	 * 是否需要用搜索筛选页
	 */
	public boolean need_filter = true;

	/**
	 * 默认聚焦选项
	 */
	public int default_index = 0;

	/**
	 * Starts with an empty icon URL, a null item list, need_filter true and default_index 0.
	 */
	public MenuInfo()
	{
	}

	/**
	 * Stores the arguments as given; the list is kept by reference, not copied.
	 */
	public MenuInfo(String menu_icon_url, ArrayList<TextMenuItemInfo> menu_infos, boolean need_filter, int default_index)
	{
		this.menu_icon_url = menu_icon_url;
		this.menu_infos = menu_infos;
		this.need_filter = need_filter;
		this.default_index = default_index;
	}

	/**
	 * 获取左下方图标<br>
	 *
	 * @return 左下方图标
	 */
	public String getMenu_icon_url()
	{
		return menu_icon_url;
	}

	/**
	 * 设置左下方图标<br>
	 *
	 * @param menu_icon_url 左下方图标
	 *                      <br>
	 *                      Java Type：String<br>
	 */
	public void setMenu_icon_url(String menu_icon_url)
	{
		this.menu_icon_url = menu_icon_url;
	}

	/**
	 * 获取菜单列表<br>
	 *
	 * @return 菜单列表
	 */
	public ArrayList<TextMenuItemInfo> getMenu_infos()
	{
		return menu_infos;
	}

	/**
	 * 设置菜单列表<br>
	 *
	 * @param menu_infos 菜单列表
	 *                   <br>
	 *                   Java Type：java.util.ArrayList<com.lanvenex.video.data.jce.TvVideoComm.TextMenuItemInfo><br>
	 */
	public void setMenu_infos(ArrayList<TextMenuItemInfo> menu_infos)
	{
		this.menu_infos = menu_infos;
	}

	/**
	 * 获取是否需要用搜索筛选页<br>
	 *
	 * @return 是否需要用搜索筛选页
	 */
	public boolean getNeed_filter()
	{
		return need_filter;
	}

	/**
	 * 设置是否需要用搜索筛选页<br>
	 *
	 * @param need_filter 是否需要用搜索筛选页
	 *                    <br>
	 *                    Java Type：boolean<br>
	 */
	public void setNeed_filter(boolean need_filter)
	{
		this.need_filter = need_filter;
	}

	/**
	 * 获取默认聚焦选项<br>
	 *
	 * @return 默认聚焦选项
	 */
	public int getDefault_index()
	{
		return default_index;
	}

	/**
	 * 设置默认聚焦选项<br>
	 *
	 * @param default_index 默认聚焦选项
	 *                      <br>
	 *                      Java Type：int<br>
	 */
	public void setDefault_index(int default_index)
	{
		this.default_index = default_index;
	}

	/**
	 * Compares the four fields through JceUtil.equals. A null argument gives false, while an
	 * object of another class makes the cast throw ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		MenuInfo t = (MenuInfo) o;
		return (JceUtil.equals(this.menu_icon_url, t.menu_icon_url))
				&& (JceUtil.equals(this.menu_infos, t.menu_infos))
				&& (JceUtil.equals(this.need_filter, t.need_filter))
				&& (JceUtil.equals(this.default_index, t.default_index));
	}

	/**
	 * Always prints a stack trace and returns 0, giving every instance the same hash.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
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

	/**
	 * Every field is written unconditionally, so each encoded MenuInfo carries all four tags,
	 * which readFrom relies on for the required tags 0 and 1.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(menu_icon_url, 0);
		_os.write(menu_infos, 1);
		_os.write(need_filter, 2);
		_os.write(default_index, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		// Required reads: if tag 0 or tag 1 is missing, decoding fails instead of falling back to
		// a default.
		this.menu_icon_url = _is.readString(0, true);
		this.menu_infos = (ArrayList<TextMenuItemInfo>) _is.read(menuInfoDefaults, 1, true);
		// Optional reads pass the current values, so a missing tag keeps need_filter true and
		// default_index 0 on a fresh object.
		this.need_filter = _is.read(need_filter, 2, false);
		this.default_index = _is.read(default_index, 3, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(menu_icon_url, "menu_icon_url");
		_ds.display(menu_infos, "menu_infos");
		_ds.display(need_filter, "need_filter");
		_ds.display(default_index, "default_index");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(menu_icon_url, true);
		_ds.displaySimple(menu_infos, true);
		_ds.displaySimple(need_filter, true);
		// The last field passes false, ending the compact line.
		_ds.displaySimple(default_index, false);
	}

	public String className()
	{
		return "TvVideoComm.MenuInfo";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoComm.MenuInfo";
	}

}
