/*
 * Holds the header of a hero detail page as a JCE struct. Tags 0 to 3 hold four strings, tag 4 a
 * list of square tags, tag 5 a list of hero attributes, tag 6 a restraint struct and tag 7 an
 * item. Only squareTags is optional: writeTo skips it when null, and readFrom reads it with the
 * required flag off. The other seven fields are written without checks and read as required. The
 * static default objects are the type prototypes that readFrom hands to the stream for the list
 * and struct tags.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HeroDetailPageHead extends JceStruct implements Cloneable
{
	/**
	 * Each list prototype holds one element, added in the static blocks below, so the reader has
	 * an element from which to take the list's element type.
	 */
	static ArrayList<SquareTag> defaultSquareTags = new ArrayList<SquareTag>();
	static ArrayList<HeroAttr> defaultAttrs = new ArrayList<HeroAttr>();
	static HeroRestraint defaultRestraint = new HeroRestraint();
	static ItemInfo defaultAllHero = new ItemInfo();

	static
	{
		defaultSquareTags.add(new SquareTag());
	}

	static
	{
		defaultAttrs.add(new HeroAttr());
	}
	private static final long serialVersionUID = 0L;
	@Nullable
	public String id = "";

	@Nullable
	public String name = "";

	@Nullable
	public String desc = "";

	@Nullable
	public String picUrl = "";

	@Nullable
	public ArrayList<SquareTag> squareTags = null;

	/**
	 * attrs, restraint and allHero start as null, yet writeTo writes them without a check. They
	 * should be set through the full constructor, the setters or readFrom before writeTo is
	 * called.
	 */
	@Nullable
	public ArrayList<HeroAttr> attrs = null;

	@Nullable
	public HeroRestraint restraint = null;

	@Nullable
	public ItemInfo allHero = null;

	public HeroDetailPageHead()
	{
	}
	/**
	 * Stores each argument as given; squareTags is the only one that writeTo accepts as null.
	 */
	public HeroDetailPageHead(String id,String name,String desc,String picUrl,ArrayList<SquareTag> squareTags,ArrayList<HeroAttr> attrs,HeroRestraint restraint,ItemInfo allHero)
	{
		this.id = id;
		this.name = name;
		this.desc = desc;
		this.picUrl = picUrl;
		this.squareTags = squareTags;
		this.attrs = attrs;
		this.restraint = restraint;
		this.allHero = allHero;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getDesc()
	{
		return desc;
	}
	public void setDesc(String desc)
	{
		this.desc = desc;
	}
	public String getPicUrl()
	{
		return picUrl;
	}
	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}
	public ArrayList<SquareTag> getSquareTags()
	{
		return squareTags;
	}
	public void setSquareTags(ArrayList<SquareTag> squareTags)
	{
		this.squareTags = squareTags;
	}
	public ArrayList<HeroAttr> getAttrs()
	{
		return attrs;
	}
	public void setAttrs(ArrayList<HeroAttr> attrs)
	{
		this.attrs = attrs;
	}
	public HeroRestraint getRestraint()
	{
		return restraint;
	}
	public void setRestraint(HeroRestraint restraint)
	{
		this.restraint = restraint;
	}
	public ItemInfo getAllHero()
	{
		return allHero;
	}
	public void setAllHero(ItemInfo allHero)
	{
		this.allHero = allHero;
	}
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		HeroDetailPageHead t = (HeroDetailPageHead)o;
		// Compares all eight fields with JceUtil.equals, including both lists.
		return (JceUtil.equals(this.id, t.id))
		&& (JceUtil.equals(this.name, t.name))
		&& (JceUtil.equals(this.desc, t.desc))
		&& (JceUtil.equals(this.picUrl, t.picUrl))
		&& (JceUtil.equals(this.squareTags, t.squareTags))
		&& (JceUtil.equals(this.attrs, t.attrs))
		&& (JceUtil.equals(this.restraint, t.restraint))
		&& (JceUtil.equals(this.allHero, t.allHero))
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
		_os.write(this.id, 0);
		_os.write(this.name, 1);
		_os.write(this.desc, 2);
		_os.write(this.picUrl, 3);
		// The only null check in writeTo. Tag 4 is left out of the message when squareTags is
		// null, and readFrom accepts this because it reads tag 4 as optional.
		if (null != this.squareTags) {
			_os.write(this.squareTags, 4);
		}
		_os.write(this.attrs, 5);
		_os.write(this.restraint, 6);
		_os.write(this.allHero, 7);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.id = _is.readString(0, true);
		this.name = _is.readString(1, true);
		this.desc = _is.readString(2, true);
		this.picUrl = _is.readString(3, true);
		// Reads follow the tag order of writeTo. Tags 5 to 7 are required, so a message that lacks
		// attrs, restraint or allHero does not decode.
		this.squareTags = (ArrayList<SquareTag>) _is.read(defaultSquareTags, 4, false);
		this.attrs = (ArrayList<HeroAttr>) _is.read(defaultAttrs, 5, true);
		this.restraint = (HeroRestraint) _is.read(defaultRestraint, 6, true);
		this.allHero = (ItemInfo) _is.read(defaultAllHero, 7, true);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.name, "name");
		_ds.display(this.desc, "desc");
		_ds.display(this.picUrl, "picUrl");
		_ds.display(this.squareTags, "squareTags");
		_ds.display(this.attrs, "attrs");
		_ds.display(this.restraint, "restraint");
		_ds.display(this.allHero, "allHero");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.desc, true);
		_ds.displaySimple(this.picUrl, true);
		_ds.displaySimple(this.squareTags, true);
		_ds.displaySimple(this.attrs, true);
		_ds.displaySimple(this.restraint, true);
		// Only the last field, allHero, is passed false.
		_ds.displaySimple(this.allHero, false);
	}
	public String className()
	{
		return "TvVideoKingHero.HeroDetailPageHead";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoKingHero.HeroDetailPageHead";
	}
}
