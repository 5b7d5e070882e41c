/*
 * Pairs a status header with a date-list payload as one response, and converts the pair to and
 * from the JCE binary form and debug text. Both tags are written unconditionally and read with the
 * required flag, so decoding expects both tag 0 and tag 1 to be present. The static default
 * objects are the samples handed to the stream for each struct.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NewVideoDateListRsp extends JceStruct implements Cloneable
{
	static OttHead defaultResult;
	static VideoDateListData defaultData;
	
	/**
	 * 返回状态信息
	 */
	public OttHead result = null;
	
	/**
	 * Data 信息
	 */
	public VideoDateListData data = null;
	
	public NewVideoDateListRsp() {
	}
	
	public NewVideoDateListRsp(OttHead result, VideoDateListData data) {
		this.result = result;
		this.data = data;
	}
	
	public OttHead getResult() {
		return result;
	}
	
	public void setResult(OttHead result) {
		this.result = result;
	}
	
	public VideoDateListData getData() {
		return data;
	}
	
	public void setData(VideoDateListData data) {
		this.data = data;
	}
	
	public boolean equals(Object o) {
		if (o == null) return false;
		NewVideoDateListRsp other = (NewVideoDateListRsp) o;
		return (JceUtil.equals(this.result, other.result) && JceUtil.equals(this.data, other.data));
	}
	
	public int hashCode() {
		try
		{
			throw (new Exception("Need define key first!"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public Object clone() {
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
	
	public void writeTo(JceOutputStream _os) {
		// Writes tag 0 then tag 1, matching readFrom. Neither field is skipped when null, unlike
		// the optional fields of the other structs here, so both are expected to be set before
		// writeTo.
		_os.write(result, 0);
		_os.write(data, 1);
	}
	
	public void readFrom(JceInputStream _is) {
		// The true flag marks the tag as required, so a stream lacking it fails the read. The
		// field is set to whatever object the stream returns.
		this.result = (OttHead) _is.read(defaultResult, 0, true);
		this.data = (VideoDateListData) _is.read(defaultData, 1, true);
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(result, "result");
		_ds.display(data, "data");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The last field passes false, so no separator follows it.
		_ds.displaySimple(result, true);
		_ds.displaySimple(data, false);
	}
	
	public String className() {
		return "TvVideoComm.NewVideoDateListRsp";
	}
	
	public String fullClassName() {
		return "com.lanvenex.video.data.jce.TvVideoComm.NewVideoDateListRsp";
	}
	
	static
	{
		defaultResult = new OttHead();
	}
	static
	{
		defaultData = new VideoDateListData();
	}
}
