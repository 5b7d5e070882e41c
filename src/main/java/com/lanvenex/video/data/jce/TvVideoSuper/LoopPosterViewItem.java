/*
 * Holds one carousel entry, a main title, a subtitle and an Action, and moves it through the JCE
 * tagged binary format at tags 0, 1 and 2. Every field is optional both ways: writeTo skips any
 * null field and readFrom asks for each tag with the required flag off. An entry with all three
 * fields null therefore encodes to no fields at all. A single static Action template tells the
 * stream what struct to build for tag 2.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 轮播中的单个数据item
 */
public final class LoopPosterViewItem extends JceStruct implements Cloneable{

	/**
	 * 主标题
	 */
	public String mainText = "";/**
	 * 次标题
	 */
	public String secondaryText = "";/**
	 * 动作
	 */
	public Action action = null;

	public LoopPosterViewItem()
	{
	}

	public LoopPosterViewItem(String mainText, String secondaryText, Action action) {
		this.mainText = mainText;
		this.secondaryText = secondaryText;
		this.action = action;
	}

	public String getMainText()
	{
		return this.mainText;
	}
	public void setMainText(String mainText)
	{
		this.mainText = mainText;
	}
	public String getSecondaryText()
	{
		return this.secondaryText;
	}
	public void setSecondaryText(String secondaryText)
	{
		this.secondaryText = secondaryText;
	}
	public Action getAction()
	{
		return this.action;
	}
	public void setAction(Action action)
	{
		this.action = action;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		LoopPosterViewItem t = (LoopPosterViewItem) o;
		return (JceUtil.equals(this.mainText, t.mainText) && JceUtil.equals(this.secondaryText, t.secondaryText) && JceUtil.equals(this.action, t.action));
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
		// The null checks are needed because the three-argument constructor and the setters accept
		// null.
		if (null != this.mainText) {
			_os.write(this.mainText, 0);
		}
		if (null != this.secondaryText) {
			_os.write(this.secondaryText, 1);
		}
		if (null != this.action) {
			_os.write(this.action, 2);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		// Tags are read in the same ascending order writeTo writes them; a new field should take
		// tag 3 or above at the end of both methods.
		this.mainText = _is.readString(0, false);
		this.secondaryText = _is.readString(1, false);
		this.action = (Action) _is.read(actionTemplate, 2, false);
	}
	/**
	 * Shared by every readFrom call as the prototype for tag 2.
	 */
	static Action actionTemplate = new Action();
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.mainText, "mainText");
		_ds.display(this.secondaryText, "secondaryText");
		_ds.display(this.action, "action");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.mainText, true);
		_ds.displaySimple(this.secondaryText, true);
		// Only the last field passes false, so no separator follows it; a field added after action
		// must take over that false.
		_ds.displaySimple(this.action, false);
	}

	public String className()
	{
		return "TvVideoSuper.LoopPosterViewItem";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoSuper.LoopPosterViewItem";
	}
}
