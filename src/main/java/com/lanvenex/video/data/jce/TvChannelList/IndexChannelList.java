/*
 * Wraps a list of ListChannelInfo entries as a JCE struct with one field at tag 1. writeTo omits
 * the tag when the list is null and readFrom treats it as optional. readFrom decodes each element
 * against a static list that holds one default ListChannelInfo as a type sample. It is the payload
 * carried by IndexChannelListRsp.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IndexChannelList extends JceStruct implements Cloneable {
	public ArrayList<ListChannelInfo> vecChannelList = null;
	/**
	 * Static and shared across instances; readFrom passes it only so the decoder knows the element
	 * type.
	 */
	static ArrayList<ListChannelInfo> channelInfoListTemplate = new ArrayList<ListChannelInfo>();
	static {
		ListChannelInfo listChannelInfo = new ListChannelInfo();
		channelInfoListTemplate.add(listChannelInfo);
	}

	public IndexChannelList() {
	}

	public IndexChannelList(ArrayList<ListChannelInfo> vecChannelList) {
		this.vecChannelList = vecChannelList;
	}

	public ArrayList<ListChannelInfo> getVecChannelList() {
		return vecChannelList;
	}

	public void setVecChannelList(ArrayList<ListChannelInfo> vecChannelList) {
		this.vecChannelList = vecChannelList;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Equality is just list equality through JceUtil.equals.
		IndexChannelList istu = (IndexChannelList) o;
		return (JceUtil.equals(this.vecChannelList, istu.vecChannelList));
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
		if (this.vecChannelList != null) {
			_os.write(this.vecChannelList, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// An absent tag 1 does not fail decoding, since the required flag is false.
		this.vecChannelList = (ArrayList<ListChannelInfo>) _is.read(channelInfoListTemplate, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vecChannelList, "vecChannelList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// A lone field, so no separator follows it.
		_ds.displaySimple(this.vecChannelList, false);
	}

	public String className() {
		return "TvChannelList.IndexChannelList";
	}

	public String fullClassName() {
		return "TvChannelList.IndexChannelList";
	}
}
