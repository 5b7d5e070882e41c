/*
 * Describes one group of items as a JCE struct under tags 0 to 4: an all-data flag, a next-page
 * URL, an index descriptor, a list of items and an integer group type. writeTo always emits the
 * flag and the type, and emits the three reference fields only when they are non-null. readFrom
 * treats only tag 0 as required, so a peer may omit any of tags 1 to 4. equals compares all five
 * fields, and the two display methods print them in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GroupList extends JceStruct implements Cloneable
{
	/**
	 * Static prototypes for readFrom. The single ItemInfo placed in defaultVecItem by the static
	 * block gives the reader an element from which to take the element type of the list at tag 3.
	 */
	static int defaultEnGroupType;
	static IndexInfo defaultStIndex = new IndexInfo();
	static ArrayList<ItemInfo> defaultVecItem = new ArrayList<ItemInfo>();

	static
	{
		defaultVecItem.add(new ItemInfo());
	}
	private static final long serialVersionUID = 0L;
	/**
	 * Defaults to true. Tag 0 is read as required, so after readFrom the value comes from the
	 * stream, not from this default.
	 */
	public boolean bIsAllData = true;

	@Nullable
	public String strNextUrl = "";

	@Nullable
	public IndexInfo stIndex = null;

	@Nullable
	public ArrayList<ItemInfo> vecItem = null;

	/**
	 * Kept as a plain int with no range check here, so any value read from tag 4 is stored as it
	 * is.
	 */
	public int enGroupType = 0;

	public GroupList()
	{
	}
	public GroupList(boolean bIsAllData,String strNextUrl,IndexInfo stIndex,ArrayList<ItemInfo> vecItem,int enGroupType)
	{
		this.bIsAllData = bIsAllData;
		this.strNextUrl = strNextUrl;
		this.stIndex = stIndex;
		this.vecItem = vecItem;
		this.enGroupType = enGroupType;
	}
	public boolean getBIsAllData()
	{
		return bIsAllData;
	}
	public void setBIsAllData(boolean bIsAllData)
	{
		this.bIsAllData = bIsAllData;
	}
	public String getStrNextUrl()
	{
		return strNextUrl;
	}
	public void setStrNextUrl(String strNextUrl)
	{
		this.strNextUrl = strNextUrl;
	}
	public IndexInfo getStIndex()
	{
		return stIndex;
	}
	public void setStIndex(IndexInfo stIndex)
	{
		this.stIndex = stIndex;
	}
	public ArrayList<ItemInfo> getVecItem()
	{
		return vecItem;
	}
	public void setVecItem(ArrayList<ItemInfo> vecItem)
	{
		this.vecItem = vecItem;
	}
	public int getEnGroupType()
	{
		return enGroupType;
	}
	public void setEnGroupType(int enGroupType)
	{
		this.enGroupType = enGroupType;
	}
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		GroupList t = (GroupList)o;
		return (JceUtil.equals(this.bIsAllData, t.bIsAllData))
		&& (JceUtil.equals(this.strNextUrl, t.strNextUrl))
		&& (JceUtil.equals(this.stIndex, t.stIndex))
		&& (JceUtil.equals(this.vecItem, t.vecItem))
		&& (JceUtil.equals(this.enGroupType, t.enGroupType))
		;
	}
	@Override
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
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Null checks guard only the reference fields. The boolean and the int are primitives and
		// are written on every call.
		_os.write(this.bIsAllData, 0);
		if (null != this.strNextUrl) {
			_os.write(this.strNextUrl, 1);
		}
		if (null != this.stIndex) {
			_os.write(this.stIndex, 2);
		}
		if (null != this.vecItem) {
			_os.write(this.vecItem, 3);
		}
		_os.write(this.enGroupType, 4);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Each primitive read passes the field's current value as the fallback. If the optional
		// tag 4 is absent, enGroupType keeps whatever it held before, which is 0 on a new object.
		this.bIsAllData = _is.read(this.bIsAllData, 0, true);
		this.strNextUrl = _is.readString(1, false);
		this.stIndex = (IndexInfo) _is.read(defaultStIndex, 2, false);
		this.vecItem = (ArrayList<ItemInfo>) _is.read(defaultVecItem, 3, false);
		this.enGroupType = _is.read(this.enGroupType, 4, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bIsAllData, "bIsAllData");
		_ds.display(this.strNextUrl, "strNextUrl");
		_ds.display(this.stIndex, "stIndex");
		_ds.display(this.vecItem, "vecItem");
		_ds.display(this.enGroupType, "enGroupType");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.bIsAllData, true);
		_ds.displaySimple(this.strNextUrl, true);
		_ds.displaySimple(this.stIndex, true);
		_ds.displaySimple(this.vecItem, true);
		_ds.displaySimple(this.enGroupType, false);
	}
	public String className()
	{
		return "TvVideoKingHero.GroupList";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoKingHero.GroupList";
	}
}
