/*
 * Pairs an attribute name with a float ratio as a two-field JCE struct, with the name at tag 0 and
 * the ratio at tag 1. Both fields are always written, and both are required when read.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HeroAttr extends JceStruct implements Cloneable
{
	private static final long serialVersionUID = 0L;
	@Nullable
	public String attrName = "";

	/**
	 * Stored as written; nothing in this class puts a bound on the ratio.
	 */
	public float ratio = 0;

	public HeroAttr()
	{
	}
	public HeroAttr(String attrName,float ratio)
	{
		this.attrName = attrName;
		this.ratio = ratio;
	}
	public String getAttrName()
	{
		return attrName;
	}
	public void setAttrName(String attrName)
	{
		this.attrName = attrName;
	}
	public float getRatio()
	{
		return ratio;
	}
	public void setRatio(float ratio)
	{
		this.ratio = ratio;
	}
	/**
	 * Compares both fields through JceUtil.equals, so two attributes with the same name and ratio
	 * are equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		HeroAttr t = (HeroAttr)o;
		return (JceUtil.equals(this.attrName, t.attrName))
		&& (JceUtil.equals(this.ratio, t.ratio))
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
		// attrName is written without a null check, so it should be non-null at this point; it
		// starts as the empty string.
		_os.write(this.attrName, 0);
		_os.write(this.ratio, 1);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.attrName = _is.readString(0, true);
		// The current ratio is passed as the fallback, but tag 1 is required, so the decoded value
		// comes from the stream.
		this.ratio = _is.read(this.ratio, 1, true);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.attrName, "attrName");
		_ds.display(this.ratio, "ratio");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.attrName, true);
		_ds.displaySimple(this.ratio, false);
	}
	public String className()
	{
		return "TvVideoKingHero.HeroAttr";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoKingHero.HeroAttr";
	}
}
