/*
 * Forms the response that pairs an OttHead result with an IndexChannelList payload. The result
 * sits at JCE tag 0, is written on every call, and is read as required, so decoding a stream
 * without it fails. The payload at tag 1 is written only when set and read as optional. Static
 * default instances of both types serve as templates for the decoder.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IndexChannelListRsp extends JceStruct implements Cloneable {
	public OttHead result = null;
	public IndexChannelList data = null;
	/**
	 * Shared templates passed to readFrom so it knows which struct types to decode at tags 0 and
	 * 1.
	 */
	static OttHead ottHeadTemplate = new OttHead();
	static IndexChannelList indexChannelListTemplate = new IndexChannelList();

	public IndexChannelListRsp() {
	}

	public IndexChannelListRsp(OttHead result, IndexChannelList data) {
		this.result = result;
		this.data = data;
	}

	public OttHead getResult() {
		return result;
	}

	public void setResult(OttHead result) {
		this.result = result;
	}

	public IndexChannelList getData() {
		return data;
	}

	public void setData(IndexChannelList data) {
		this.data = data;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		IndexChannelListRsp istu = (IndexChannelListRsp) o;
		return (JceUtil.equals(this.result, istu.result) && JceUtil.equals(this.data, istu.data));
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
		// Unlike data, result is written without a null check, matching the required read of tag
		// 0.
		_os.write(this.result, 0);
		if (this.data != null) {
			_os.write(this.data, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.result = (OttHead) _is.read(ottHeadTemplate, 0, true);
		this.data = (IndexChannelList) _is.read(indexChannelListTemplate, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.result, "result");
		_ds.display(this.data, "data");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.data, false);
	}

	public String className() {
		// Both names lack the TvChannelList prefix that the sibling structs return.
		return "IndexChannelListRsp";
	}

	public String fullClassName() {
		return "IndexChannelListRsp";
	}
}
