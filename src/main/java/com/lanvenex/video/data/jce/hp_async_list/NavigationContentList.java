/*
 * Ties one navigation id to a list of ItemInfo entries and a content version string, encoded at
 * JCE tags 0, 1 and 2. Every field is optional: writeTo skips null fields and readFrom accepts a
 * missing tag. The static one-element list tells readFrom the element type for tag 1.
 * HpAsyncListInfo holds a list of these at its tag 2.
 */
package com.lanvenex.video.data.jce.hp_async_list;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NavigationContentList extends JceStruct implements Cloneable{

	/**
	 * Set to true in the static block, so a failed super.clone makes clone return null.
	 */
	private static final boolean assertionsDisabled;
	public String navigation_id = "";

	/**
	 * Null on a new instance, while the two strings start empty. Until a list is set, only tags 0
	 * and 2 are written.
	 */
	public ArrayList<ItemInfo> content_list = null;

	public String content_version = "";

	static {
		assertionsDisabled = true;
	}

	public NavigationContentList() {
	}

	public NavigationContentList(String navigation_id, ArrayList<ItemInfo> content_list, String content_version) {
		this.navigation_id = navigation_id;
		this.content_list = content_list;
		this.content_version = content_version;
	}

	public String getNavigation_id(){
		return navigation_id;
	}

	public void setNavigation_id(String navigation_id){
		this.navigation_id = navigation_id;
	}

	public ArrayList<ItemInfo> getContent_list(){
		return content_list;
	}

	public void setContent_list(ArrayList<ItemInfo> content_list){
		this.content_list = content_list;
	}

	public String getContent_version(){
		return content_version;
	}

	public void setContent_version(String content_version){
		this.content_version = content_version;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		NavigationContentList list = (NavigationContentList)o;
		// Equal only when id, list and version all match under JceUtil.equals.
		return JceUtil.equals(navigation_id, list.navigation_id) && JceUtil.equals(content_list, list.content_list) && JceUtil.equals(content_version, list.content_version);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Builds and catches an exception only to print its stack trace, so every instance
			// hashes to 0.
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
		// Example: new NavigationContentList() writes tag 0 as "" and tag 2 as "", but skips tag 1
		// because content_list is null.
		if(navigation_id != null)
			_os.write(navigation_id, 0);
		if(content_list != null)
			_os.write(content_list, 1);
		if(content_version != null)
			_os.write(content_version, 2);
	}

	static ArrayList<ItemInfo> defaultContentList;

	static
	{
		// The one placeholder ItemInfo lets the stream learn the element type when decoding tag 1.
		defaultContentList = new ArrayList();
		ItemInfo listData1 = new ItemInfo();
		defaultContentList.add(listData1);

	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags are read in the same ascending order that writeTo uses, and none is required.
		navigation_id = _is.readString(0, false);
		content_list = (ArrayList<ItemInfo>)_is.read(defaultContentList, 1, false);
		content_version = _is.readString(2, false);
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(navigation_id, "navigation_id");
		_ds.display(content_list, "content_list");
		_ds.display(content_version, "content_version");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The first two fields pass true to get separators, and content_version, the last, passes
		// false.
		_ds.displaySimple(navigation_id, true);
		_ds.displaySimple(content_list, true);
		_ds.displaySimple(content_version, false);
	}

	public String className()
	{
		return "hp_async_list.NavigationContentList";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.hp_async_list.NavigationContentList";
	}

}
