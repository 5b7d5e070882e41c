/*
 * Couples one FilterItem key with a list of FilterItem values, forming a single filter entry
 * inside FilterFile and ChannelFilterInfo lists. Both fields start null and are written as JCE
 * tags 1 and 2 only when present; readFrom treats both tags as optional. Two static templates, a
 * lone FilterItem and a list holding one FilterItem, tell the decoder which structs to build for
 * the key and for each value.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FilterInfo extends JceStruct implements Cloneable {
	public FilterItem stFilterKey = null;
	public ArrayList<FilterItem> stFilterValue = null;
	/**
	 * Both templates are shared static state, passed to readFrom only as type samples.
	 */
	static FilterItem filterItemTemplate = new FilterItem();
	static ArrayList<FilterItem> filterItemListTemplate = new ArrayList<FilterItem>();
	static {
		FilterItem filterItem = new FilterItem();
		filterItemListTemplate.add(filterItem);
	}

	public FilterInfo() {
	}

	public FilterInfo(FilterItem stFilterKey, ArrayList<FilterItem> stFilterValue) {
		this.stFilterKey = stFilterKey;
		this.stFilterValue = stFilterValue;
	}

	public FilterItem getStFilterKey() {
		return stFilterKey;
	}

	public void setStFilterKey(FilterItem stFilterKey) {
		this.stFilterKey = stFilterKey;
	}

	public ArrayList<FilterItem> getStFilterValue() {
		return stFilterValue;
	}

	public void setStFilterValue(ArrayList<FilterItem> stFilterValue) {
		this.stFilterValue = stFilterValue;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Compares the key first and the value list second, both through JceUtil.equals, stopping
		// at the first mismatch.
		FilterInfo istu = (FilterInfo) o;
		return (JceUtil.equals(this.stFilterKey, istu.stFilterKey) && JceUtil.equals(this.stFilterValue, istu.stFilterValue));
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
		if (this.stFilterKey != null) {
			_os.write(this.stFilterKey, 1);
		}
		if (this.stFilterValue != null) {
			_os.write(this.stFilterValue, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Key and list are nested structs, so each is decoded from its own tag using the matching
		// template.
		this.stFilterKey = (FilterItem) _is.read(filterItemTemplate, 1, false);
		this.stFilterValue = (ArrayList<FilterItem>) _is.read(filterItemListTemplate, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stFilterKey, "stFilterKey");
		_ds.display(this.stFilterValue, "stFilterValue");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The key is followed by a separator; the value list, being last, is not.
		_ds.displaySimple(this.stFilterKey, true);
		_ds.displaySimple(this.stFilterValue, false);
	}

	public String className() {
		return "TvChannelList.FilterInfo";
	}

	public String fullClassName() {
		return "TvChannelList.FilterInfo";
	}
}
