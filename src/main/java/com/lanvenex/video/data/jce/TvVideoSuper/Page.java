/*
 * Holds a page as its id and its list of top-level sections, carried as JCE tags 0 and 100. Both
 * fields are written without null checks and both are required on read, so a stream lacking either
 * fails to decode. The shared sectionsTemplate holds one SectionInfo that tells the stream what
 * element type to build for the list.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Page extends JceStruct implements Cloneable{/**
	 * 页面id
	 */
	public String pageId = "";/**
	 * 页面的大section
	 */
	public ArrayList<SectionInfo> sections = null;

	public Page()
	{
	}

	public Page(String pageId, ArrayList<SectionInfo> sections) {
		this.pageId = pageId;
		this.sections = sections;
	}

	public String getPageId()
	{
		return this.pageId;
	}
	public void setPageId(String pageId)
	{
		this.pageId = pageId;
	}
	public ArrayList<SectionInfo> getSections()
	{
		return this.sections;
	}
	public void setSections(ArrayList<SectionInfo> sections)
	{
		this.sections = sections;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		Page t = (Page) o;
		return (JceUtil.equals(this.pageId, t.pageId) && JceUtil.equals(this.sections, t.sections));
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
		// The list sits at tag 100, not 1; readers and writers must agree on that number, and new
		// fields placed between must be written and read in ascending tag order.
		_os.write(this.pageId, 0);
		_os.write(this.sections, 100);
	}
	public void readFrom(JceInputStream _is)
	{
		this.pageId = _is.readString(0, true);

		// true makes the section list mandatory, so readFrom fails without tag 100.
		this.sections = (ArrayList<SectionInfo>) _is.read(sectionsTemplate, 100, true);
	}
	/**
	 * Static and shared by every Page; the block below fills it once.
	 */
	static ArrayList<SectionInfo> sectionsTemplate = new ArrayList<SectionInfo>();
	static {
		sectionsTemplate.add(new SectionInfo());
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageId, "pageId");
		_ds.display(this.sections, "sections");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageId, true);
		_ds.displaySimple(this.sections, false);
	}

	public String className()
	{
		return "TvVideoSuper.Page";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoSuper.Page";
	}
}
