/*
 * Holds details for a match that is not one side against another, a logo and the event name, as
 * JCE tags 0 and 1. logo is the mandatory field: writeTo emits it without a null check and
 * readFrom requires tag 0, while matchItemName is skipped when null and optional on read.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NotAgainstMatchInfo extends JceStruct implements Cloneable{

	public String logo = "";/**
	 * 赛事名称
	 */
	public String matchItemName = "";
	public NotAgainstMatchInfo()
	{
	}

	public NotAgainstMatchInfo(String logo, String matchItemName) {
		this.logo = logo;
		this.matchItemName = matchItemName;
	}

	public String getLogo()
	{
		return this.logo;
	}
	public void setLogo(String logo)
	{
		this.logo = logo;
	}
	public String getMatchItemName()
	{
		return this.matchItemName;
	}
	public void setMatchItemName(String matchItemName)
	{
		this.matchItemName = matchItemName;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		NotAgainstMatchInfo t = (NotAgainstMatchInfo) o;
		return (JceUtil.equals(this.logo, t.logo) && JceUtil.equals(this.matchItemName, t.matchItemName));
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
		// No null guard here, so logo must be non-null before writeTo; its default is empty text,
		// but the constructor and setLogo accept null.
		_os.write(this.logo, 0);
		if (null != this.matchItemName) {
			_os.write(this.matchItemName, 1);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		// true makes a stream without tag 0 fail to decode.
		this.logo = _is.readString(0, true);
		// Tag 1 is optional, so its absence is not an error.
		this.matchItemName = _is.readString(1, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.logo, "logo");
		_ds.display(this.matchItemName, "matchItemName");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.logo, true);
		// false on the last field leaves no separator after it.
		_ds.displaySimple(this.matchItemName, false);
	}

	public String className()
	{
		return "TvVideoSuper.NotAgainstMatchInfo";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoSuper.NotAgainstMatchInfo";
	}
}
