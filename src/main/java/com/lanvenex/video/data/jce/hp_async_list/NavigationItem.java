/*
 * Pairs a navigation id string with an ItemInfo, encoded at JCE tags 0 and 1. NavigationList keeps
 * a list of these. Both fields are optional on the wire: writeTo leaves out a null field and
 * readFrom accepts a missing tag, decoding tag 1 against the static ItemInfo template.
 */
package com.lanvenex.video.data.jce.hp_async_list;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NavigationItem extends JceStruct implements Cloneable{

	/**
	 * Set to true in the static block, so clone returns null instead of throwing when super.clone
	 * fails.
	 */
	private static final boolean assertionsDisabled;
	/**
	 * Starts as an empty string, so tag 0 is written even for a new instance.
	 */
	public String navigation_id = "";

	/**
	 * Null until set, so tag 1 is left out of writeTo until then.
	 */
	public ItemInfo navigation = null;

	static {
		assertionsDisabled = true;
	}

	public NavigationItem() {
	}

	public NavigationItem(String navigation_id, ItemInfo navigation) {
		this.navigation_id = navigation_id;
		this.navigation = navigation;
	}

	public String getNavigation_id(){
		return navigation_id;
	}

	public void setNavigation_id(String navigation_id){
		this.navigation_id = navigation_id;
	}

	public ItemInfo getNavigation(){
		return navigation;
	}

	public void setNavigation(ItemInfo navigation){
		this.navigation = navigation;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		NavigationItem item = (NavigationItem)o;
		// Equal when both the id and the ItemInfo match under JceUtil.equals.
		return JceUtil.equals(navigation_id, item.navigation_id) && JceUtil.equals(navigation, item.navigation);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Builds and catches an exception only to print its stack trace, then returns 0 for
			// every instance.
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return 0;
	}


	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			if(!assertionsDisabled)
				throw new AssertionError();
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if(navigation_id != null)
			_os.write(navigation_id, 0);
		if(navigation != null)
			_os.write(navigation, 1);
	}

	static ItemInfo defaultNavigation;

	static
	{
		// Shared by every readFrom call as the type template for tag 1.
		defaultNavigation = new ItemInfo();
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are optional and are read in ascending order, as writeTo writes them.
		navigation_id = _is.readString(0, false);
		navigation = (ItemInfo)_is.read(defaultNavigation, 1, false);
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(navigation_id, "navigation_id");
		_ds.display(navigation, "navigation");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// navigation_id passes true for a trailing separator, and navigation, the last field,
		// passes false.
		_ds.displaySimple(navigation_id, true);
		_ds.displaySimple(navigation, false);
	}

	public String className()
	{
		return "hp_async_list.NavigationItem";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.hp_async_list.NavigationItem";
	}

}
