/*
 * Holds a string-keyed map of FilterFile entries and converts it to and from the JCE tagged binary
 * format. writeTo writes the map under tag 1 only when it is set, and readFrom reads tag 1 back as
 * optional. readFrom uses a static sample map so the decoder knows the key and value types.
 * display and displaySimple render that single field as readable text.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ChannelFilter extends JceStruct implements Cloneable {
	public Map<String, FilterFile> mapFilterMap = null;
	/**
	 * Shared by every instance and only passed to the decoder; its single entry is a type sample,
	 * not data.
	 */
	static Map<String, FilterFile> filterMapTemplate = new HashMap<String, FilterFile>();
	static {
		FilterFile filterFile=new FilterFile();
		filterMapTemplate.put("", filterFile);
	}

	public ChannelFilter() {
	}

	public ChannelFilter(Map<String, FilterFile> mapFilterMap) {
		this.mapFilterMap = mapFilterMap;
	}

	public Map<String, FilterFile> getMapFilterMap() {
		return mapFilterMap;
	}

	public void setMapFilterMap(Map<String, FilterFile> mapFilterMap) {
		this.mapFilterMap = mapFilterMap;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Equality rests solely on the map, compared through JceUtil.equals.
		ChannelFilter istu = (ChannelFilter) o;
		return (JceUtil.equals(this.mapFilterMap, istu.mapFilterMap));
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
		if (this.mapFilterMap != null) {
			_os.write(this.mapFilterMap, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// A missing tag 1 does not fail decoding because the required flag is false.
		this.mapFilterMap = (Map<String, FilterFile>) _is.read(filterMapTemplate, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.mapFilterMap, "mapFilterMap");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.mapFilterMap, false);
	}

	public String className() {
		return "TvChannelList.ChannelFilter";
	}

	public String fullClassName() {
		return "TvChannelList.ChannelFilter";
	}
}
