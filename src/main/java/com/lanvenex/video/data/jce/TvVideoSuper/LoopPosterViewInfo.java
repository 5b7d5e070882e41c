/*
 * Holds one carousel view, made of a poster type, a background picture and the list of items to
 * rotate, and moves it through the JCE tagged binary format. writeTo puts posterType at tag 0 and
 * the other two fields at tags 1 and 2 only when they are non-null. readFrom reads the same tags
 * back in the same ascending order and requires only tag 0. One static items template, shared by
 * every decode, tells the stream which element type to build.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 轮播型view数据model
 */
public final class LoopPosterViewInfo extends JceStruct implements Cloneable{

	/**
	 * 视图类型
	 */
	public int posterType = 0;/**
	 * 背景图片url
	 */
	public String backgroundPic = "";/**
	 * 元素列表，即需要轮播的信息
	 */
	public ArrayList<LoopPosterViewItem> items = null;

	public LoopPosterViewInfo()
	{
	}

	public LoopPosterViewInfo(int posterType, String backgroundPic, ArrayList<LoopPosterViewItem> items) {
		this.posterType = posterType;
		this.backgroundPic = backgroundPic;
		this.items = items;
	}

	public int getPosterType()
	{
		return this.posterType;
	}
	public void setPosterType(int posterType)
	{
		this.posterType = posterType;
	}
	public String getBackgroundPic()
	{
		return this.backgroundPic;
	}
	public void setBackgroundPic(String backgroundPic)
	{
		this.backgroundPic = backgroundPic;
	}
	public ArrayList<LoopPosterViewItem> getItems()
	{
		return this.items;
	}
	public void setItems(ArrayList<LoopPosterViewItem> items)
	{
		this.items = items;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		LoopPosterViewInfo t = (LoopPosterViewInfo) o;
		return (JceUtil.equals(this.posterType, t.posterType) && JceUtil.equals(this.backgroundPic, t.backgroundPic) && JceUtil.equals(this.items, t.items));
	}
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
	public void writeTo(JceOutputStream _os)
	{
		// posterType is a primitive, so it is written every time, even as 0; readers need tag 0
		// and fail without it.
		_os.write(this.posterType, 0);
		if (null != this.backgroundPic) {
			_os.write(this.backgroundPic, 1);
		}
		if (null != this.items) {
			_os.write(this.items, 2);
		}
	}
	static int counter;
	public void readFrom(JceInputStream _is)
	{
		// The current posterType is passed as the default value, and true makes a missing tag 0 a
		// decode failure.
		this.posterType = _is.read(this.posterType, 0, true);
		this.backgroundPic = _is.readString(1, false);

		// The list template's one LoopPosterViewItem is the prototype the stream decodes each
		// element of tag 2 as.
		this.items = (ArrayList<LoopPosterViewItem>) _is.read(itemsTemplate, 2, false);
	}
	/**
	 * Static and shared by all instances; the block below fills it once with one element.
	 */
	static ArrayList<LoopPosterViewItem> itemsTemplate = new ArrayList<LoopPosterViewItem>();
	static {
		itemsTemplate.add(new LoopPosterViewItem());
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.posterType, "posterType");
		_ds.display(this.backgroundPic, "backgroundPic");
		_ds.display(this.items, "items");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.posterType, true);
		_ds.displaySimple(this.backgroundPic, true);
		_ds.displaySimple(this.items, false);
	}

	public String className()
	{
		return "TvVideoSuper.LoopPosterViewInfo";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoSuper.LoopPosterViewInfo";
	}
}
