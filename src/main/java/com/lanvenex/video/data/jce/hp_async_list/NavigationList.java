/*
 * Holds an ordered list of NavigationItem entries plus a version string, encoded at JCE tags 0 and
 * 1. HpAsyncListInfo carries one of these at its tag 1. Both fields are optional: writeTo skips a
 * null field and readFrom accepts a missing tag. The one-element static list tells the stream that
 * list entries are NavigationItem.
 */
package com.lanvenex.video.data.jce.hp_async_list;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NavigationList extends JceStruct implements Cloneable{

	/**
	 * Set to true in the static block, so a failed super.clone leads clone to return null.
	 */
	private static final boolean assertionsDisabled;
	/**
	 * Null on a new instance, so only the version string at tag 1 is written until a list is set.
	 */
	public ArrayList<NavigationItem> navigations = null;

	public String navigation_list_version = "";

	static {
		assertionsDisabled = true;
	}

	public NavigationList() {
	}

	public NavigationList(ArrayList<NavigationItem> navigations, String navigation_list_version) {
		this.navigations = navigations;
		this.navigation_list_version = navigation_list_version;
	}

	public ArrayList<NavigationItem> getNavigations(){
		return navigations;
	}

	public void setNavigations(ArrayList<NavigationItem> navigations){
		this.navigations = navigations;
	}

	public String getNavigation_list_version(){
		return navigation_list_version;
	}

	public void setNavigation_list_version(String navigation_list_version){
		this.navigation_list_version = navigation_list_version;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		NavigationList list = (NavigationList)o;
		// Equal only when the list and the version string both match under JceUtil.equals.
		return JceUtil.equals(navigations, list.navigations) && JceUtil.equals(navigation_list_version, list.navigation_list_version);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Builds and catches an exception only to print its stack trace, so the result is
			// always 0.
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
		// An empty but non-null list is still written at tag 0, while a null list is left out.
		if(navigations != null) {
			_os.write(navigations, 0);
		}
		if(navigation_list_version != null) {
			_os.write(navigation_list_version, 1);
		}
	}

	static ArrayList<NavigationItem> defaultNavigations;

	static
	{
		// One placeholder NavigationItem gives the stream the element type to use when decoding
		// tag 0.
		defaultNavigations = new ArrayList();
		NavigationItem listData1 = new NavigationItem();
		defaultNavigations.add(listData1);

	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags are read in ascending order and neither is required.
		navigations = (ArrayList<NavigationItem>)_is.read(defaultNavigations, 0, false);
		navigation_list_version = _is.readString(1, false);
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(navigations, "navigations");
		_ds.display(navigation_list_version, "navigation_list_version");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// navigations passes true for a separator, and the version string, the last field, passes
		// false.
		_ds.displaySimple(navigations, true);
		_ds.displaySimple(navigation_list_version, false);
	}

	public String className()
	{
		return "hp_async_list.NavigationList";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.hp_async_list.NavigationList";
	}

}
