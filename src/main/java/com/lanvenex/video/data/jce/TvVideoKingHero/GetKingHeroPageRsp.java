/*
 * Holds the reply to a hero page request as a JCE struct with two tagged fields: a response head
 * at tag 0 and the page data at tag 1. writeTo and readFrom must use the same tag numbers so that
 * a message written by one side decodes on the other. display and displaySimple print the same two
 * fields in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetKingHeroPageRsp extends JceStruct implements Cloneable
{
	/**
	 * Shared prototypes that readFrom passes to the stream reads, so the reader knows which struct
	 * type to expect at tags 0 and 1.
	 */
	static VideoRspHead defaultResult = new VideoRspHead();
	static HeroPageInfo defaultData = new HeroPageInfo();
	private static final long serialVersionUID = 0L;
	@Nullable
	public VideoRspHead result = null;

	@Nullable
	public HeroPageInfo data = null;

	public GetKingHeroPageRsp()
	{
	}
	public GetKingHeroPageRsp(VideoRspHead result,HeroPageInfo data)
	{
		this.result = result;
		this.data = data;
	}
	public VideoRspHead getResult()
	{
		return result;
	}
	public void setResult(VideoRspHead result)
	{
		this.result = result;
	}
	public HeroPageInfo getData()
	{
		return data;
	}
	public void setData(HeroPageInfo data)
	{
		this.data = data;
	}
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		GetKingHeroPageRsp t = (GetKingHeroPageRsp)o;
		return (JceUtil.equals(this.result, t.result))
		&& (JceUtil.equals(this.data, t.data))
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
		// The head is written with no null check, while the data is skipped when null, so a reply
		// without data encodes tag 0 alone.
		_os.write(this.result, 0);
		if (null != this.data) {
			_os.write(this.data, 1);
		}
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tag 0 is read as required and tag 1 as optional, which matches writeTo's ability to omit
		// tag 1.
		this.result = (VideoRspHead) _is.read(defaultResult, 0, true);
		this.data = (HeroPageInfo) _is.read(defaultData, 1, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.result, "result");
		_ds.display(this.data, "data");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.data, false);
	}
	public String className()
	{
		return "TvVideoKingHero.GetKingHeroPageRsp";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoKingHero.GetKingHeroPageRsp";
	}
}
