/*
 * Holds list base info, a navigation list, per-navigation content lists and the id of a default
 * navigation, encoded at JCE tags 0 to 3. Every field is optional on the wire: writeTo skips null
 * fields and readFrom accepts a missing tag. The static defaults give readFrom the types to
 * decode, and the list default has one element so its element type is known. HpAsyncListResp
 * carries one of these at its tag 1.
 */
package com.lanvenex.video.data.jce.hp_async_list;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HpAsyncListInfo extends JceStruct implements Cloneable{

	/**
	 * Set to true in the static block, so clone's AssertionError branch is skipped and a failed
	 * clone returns null.
	 */
	private static final boolean assertionsDisabled;
	public ListBaseInfo list_info = null;

	public NavigationList navigation_list = null;

	/**
	 * Null on a new instance, so writeTo leaves out tag 2 until a list is set.
	 */
	public ArrayList<NavigationContentList> navigation_content_lists = null;

	/**
	 * Starts as an empty string rather than null, so even a new instance writes tag 3.
	 */
	public String default_navigation_id = "";

	static {
		assertionsDisabled = true;
	}

	public HpAsyncListInfo() {
	}

	public HpAsyncListInfo(ListBaseInfo list_info, NavigationList navigation_list, ArrayList<NavigationContentList> navigation_content_lists, String default_navigation_id) {
		this.list_info = list_info;
		this.navigation_list = navigation_list;
		this.navigation_content_lists = navigation_content_lists;
		this.default_navigation_id = default_navigation_id;
	}

	public ListBaseInfo getList_info(){
		return list_info;
	}

	public void setList_info(ListBaseInfo list_info){
		this.list_info = list_info;
	}

	public NavigationList getNavigation_list(){
		return navigation_list;
	}

	public void setNavigation_list(NavigationList navigation_list){
		this.navigation_list = navigation_list;
	}

	public ArrayList<NavigationContentList> getNavigation_content_lists(){
		return navigation_content_lists;
	}

	public void setNavigation_content_lists(ArrayList<NavigationContentList> navigation_content_lists){
		this.navigation_content_lists = navigation_content_lists;
	}

	public String getDefault_navigation_id(){
		return default_navigation_id;
	}

	public void setDefault_navigation_id(String default_navigation_id){
		this.default_navigation_id = default_navigation_id;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		HpAsyncListInfo info = (HpAsyncListInfo)o;
		// All four fields take part, compared in tag order through JceUtil.equals.
		return JceUtil.equals(list_info, info.list_info) && JceUtil.equals(navigation_list, info.navigation_list) && JceUtil.equals(navigation_content_lists, info.navigation_content_lists) && JceUtil.equals(default_navigation_id, info.default_navigation_id);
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
		// Each field is written only when non-null. For example, a new HpAsyncListInfo() has three
		// null fields and an empty default_navigation_id, so it writes only tag 3 with an empty
		// string.
		if(list_info != null)
			_os.write(list_info, 0);
		if(navigation_list != null)
			_os.write(navigation_list, 1);
		if(navigation_content_lists != null)
			_os.write(navigation_content_lists, 2);
		if(default_navigation_id != null)
			_os.write(default_navigation_id, 3);
	}

	/**
	 * Static templates shared by every readFrom call. They give the stream the types to decode,
	 * not the values.
	 */
	static ListBaseInfo defaultListInfo;
	static NavigationList defaultNavigationList;
	static ArrayList<NavigationContentList> defaultNavigationContentLists;

	static
	{
		defaultListInfo = new ListBaseInfo();
		defaultNavigationList = new NavigationList();
		// The list holds one empty NavigationContentList so the stream can tell the element type
		// when it decodes tag 2.
		defaultNavigationContentLists = new ArrayList();
		NavigationContentList listData1 = new NavigationContentList();
		defaultNavigationContentLists.add(listData1);

	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// All four tags are optional, so a message that carries only tag 3 still decodes. The
		// other fields then hold whatever the stream returns for an absent tag.
		list_info = (ListBaseInfo)_is.read(defaultListInfo, 0, false);
		navigation_list = (NavigationList)_is.read(defaultNavigationList, 1, false);
		navigation_content_lists = (ArrayList<NavigationContentList>)_is.read(defaultNavigationContentLists, 2, false);
		default_navigation_id = _is.readString(3, false);
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(list_info, "list_info");
		_ds.display(navigation_list, "navigation_list");
		_ds.display(navigation_content_lists, "navigation_content_lists");
		_ds.display(default_navigation_id, "default_navigation_id");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true to get a separator after it. default_navigation_id
		// ends the line with false.
		_ds.displaySimple(list_info, true);
		_ds.displaySimple(navigation_list, true);
		_ds.displaySimple(navigation_content_lists, true);
		_ds.displaySimple(default_navigation_id, false);
	}

	public String className()
	{
		return "hp_async_list.HpAsyncListInfo";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.hp_async_list.HpAsyncListInfo";
	}

}
