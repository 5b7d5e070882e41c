/*
 * Describes one channel's filters as an id, a name, a URL string and a list of FilterInfo, and
 * encodes them as JCE tags 1 through 4. writeTo writes each field only when it is non-null, so a
 * null field simply leaves its tag out, and readFrom accepts any of the four tags as missing. The
 * list is decoded against a static one-element sample list that tells the decoder its element
 * type. The same four fields, in tag order, drive equals and both text renderings.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ChannelFilterInfo extends JceStruct implements Cloneable {
	/**
	 * The three strings start non-null, so a freshly built instance writes tags 1 to 3; the list
	 * starts null and is left out until set.
	 */
	public String strChannelId = "";
	public String strChannelName = "";
	public String strFilterUrl = "";
	public ArrayList<FilterInfo> vecFilterList = null;
	/**
	 * Shared by every instance; the one FilterInfo in it is only a type sample for readFrom.
	 */
	static ArrayList<FilterInfo> filterListTemplate = new ArrayList<FilterInfo>();
	static {
		FilterInfo filterInfo = new FilterInfo();
		filterListTemplate.add(filterInfo);
	}

	public ChannelFilterInfo() {
	}

	public ChannelFilterInfo(String strChannelId, String strChannelName, String strFilterUrl, ArrayList<FilterInfo> vecFilterList) {
		this.strChannelId = strChannelId;
		this.strChannelName = strChannelName;
		this.strFilterUrl = strFilterUrl;
		this.vecFilterList = vecFilterList;
	}

	public String getStrChannelId() {
		return strChannelId;
	}

	public void setStrChannelId(String strChannelId) {
		this.strChannelId = strChannelId;
	}

	public String getStrChannelName() {
		return strChannelName;
	}

	public void setStrChannelName(String strChannelName) {
		this.strChannelName = strChannelName;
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
		// Equal only when all four fields match under JceUtil.equals, checked in tag order and
		// stopping at the first mismatch.
		ChannelFilterInfo istu = (ChannelFilterInfo) o;
		return (JceUtil.equals(this.strChannelId, istu.strChannelId) && JceUtil.equals(this.strChannelName, istu.strChannelName)
				&& JceUtil.equals(this.strFilterUrl, istu.strFilterUrl) && JceUtil.equals(this.vecFilterList, istu.vecFilterList));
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
		if (this.strChannelId != null) {
			_os.write(this.strChannelId, 1);
		}
		if (this.strChannelName != null) {
			_os.write(this.strChannelName, 2);
		}
		if (this.strFilterUrl != null) {
			_os.write(this.strFilterUrl, 3);
		}
		if (this.vecFilterList != null) {
			_os.write(this.vecFilterList, 4);
		}
	}

	/**
	 * Reads tags in the same numbering writeTo uses; changing a tag number on one side without the
	 * other breaks the round trip.
	 */
	public void readFrom(JceInputStream _is) {
		this.strChannelId = _is.readString(1, false);
		this.strChannelName = _is.readString(2, false);
		this.strFilterUrl = _is.readString(3, false);
		this.vecFilterList = (ArrayList<FilterInfo>) _is.read(filterListTemplate, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strChannelId, "strChannelId");
		_ds.display(this.strChannelName, "strChannelName");
		_ds.display(this.strFilterUrl, "strFilterUrl");
		_ds.display(this.vecFilterList, "vecFilterList");
	}

	/**
	 * Each true flag adds a separator after its value, so the four values come out in tag order
	 * with none after the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strChannelId, true);
		_ds.displaySimple(this.strChannelName, true);
		_ds.displaySimple(this.strFilterUrl, true);
		_ds.displaySimple(this.vecFilterList, false);
	}

	public String className() {
		return "TvChannelList.ChannelFilterInfo";
	}

	public String fullClassName() {
		return "TvChannelList.ChannelFilterInfo";
	}
}
