/*
 * Holds a pair of strings, a view name and a post name, and is the leaf struct used for both keys
 * and values in FilterInfo. Both go out as JCE tags 1 and 2, each skipped only when set to null,
 * and come back as optional tags. It has no nested structs, so it needs no static templates.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FilterItem extends JceStruct implements Cloneable {
	public String strViewName = "";
	public String strPostName = "";

	public FilterItem() {
	}

	public FilterItem(String strViewName, String strPostName) {
		this.strViewName = strViewName;
		this.strPostName = strPostName;
	}

	public String getStrViewName() {
		return strViewName;
	}

	public void setStrViewName(String strViewName) {
		this.strViewName = strViewName;
	}

	public String getStrPostName() {
		return strPostName;
	}

	public void setStrPostName(String strPostName) {
		this.strPostName = strPostName;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Two items are equal when both names match via JceUtil.equals, the view name checked
		// first.
		FilterItem istu = (FilterItem) o;
		return (JceUtil.equals(this.strViewName, istu.strViewName) && JceUtil.equals(this.strPostName, istu.strPostName));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();

		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// A field is left out only when set to null; the defaults are non-null, so a new item
		// writes both tags.
		if (this.strViewName != null) {
			_os.write(this.strViewName, 1);
		}
		if (this.strPostName != null) {
			_os.write(this.strPostName, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.strViewName = _is.readString(1, false);
		this.strPostName = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strViewName, "strViewName");
		_ds.display(this.strPostName, "strPostName");
	}

	/**
	 * View name then a separator, then post name with none after it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strViewName, true);
		_ds.displaySimple(this.strPostName, false);
	}

	public String className() {
		return "TvChannelList.FilterItem";
	}

	public String fullClassName() {
		return "TvChannelList.FilterItem";
	}
}
