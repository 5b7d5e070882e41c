/*
 * Pairs a URL string with a list of FilterInfo and is the value type stored in ChannelFilter's
 * map. It encodes the URL under JCE tag 1 and the list under tag 2, skipping either when null, and
 * reads both back as optional tags. Decoding the list relies on a static sample list holding one
 * FilterInfo, which tells the stream which struct to build for each element.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FilterFile extends JceStruct implements Cloneable {
	public String strFilterUrl = "";
	public ArrayList<FilterInfo> vecFilterList = null;
	/**
	 * Static and shared; it holds a single default FilterInfo only to give the decoder an element
	 * type.
	 */
	static ArrayList<FilterInfo> filterListTemplate = new ArrayList<FilterInfo>();
	static {
		FilterInfo filterInfo = new FilterInfo();
		filterListTemplate.add(filterInfo);
	}

	public FilterFile() {
	}

	public FilterFile(String strFilterUrl, ArrayList<FilterInfo> vecFilterList) {
		this.strFilterUrl = strFilterUrl;
		this.vecFilterList = vecFilterList;
	}

	public String getStrFilterUrl() {
		return strFilterUrl;
	}

	public void setStrFilterUrl(String strFilterUrl) {
		this.strFilterUrl = strFilterUrl;
	}

	public ArrayList<FilterInfo> getVecFilterList() {
		return vecFilterList;
	}

	public void setVecFilterList(ArrayList<FilterInfo> vecFilterList) {
		this.vecFilterList = vecFilterList;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		FilterFile istu = (FilterFile) o;
		return (JceUtil.equals(this.strFilterUrl, istu.strFilterUrl) && JceUtil.equals(this.vecFilterList, istu.vecFilterList));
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
			// If super.clone refuses, o stays null and that null is returned; the assert only
			// fires when assertions are enabled.
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (this.strFilterUrl != null) {
			_os.write(this.strFilterUrl, 1);
		}
		if (this.vecFilterList != null) {
			_os.write(this.vecFilterList, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Tags here must match writeTo: 1 for the URL, 2 for the list.
		this.strFilterUrl = _is.readString(1, false);
		this.vecFilterList = (ArrayList<FilterInfo>) _is.read(filterListTemplate, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strFilterUrl, "strFilterUrl");
		_ds.display(this.vecFilterList, "vecFilterList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strFilterUrl, true);
		_ds.displaySimple(this.vecFilterList, false);
	}

	public String className() {
		return "TvChannelList.FilterFile";
	}

	public String fullClassName() {
		return "TvChannelList.FilterFile";
	}
}
