/*
 * Pairs a Head status under tag 0 with a MatchUpdate payload under tag 1 as a JCE struct. Decoding
 * goes through two static template instances, with both tags marked required, and encoding writes
 * both tags every time. The remaining methods compare, print or clone the same two fields in tag
 * order.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMatchInfoResp extends JceStruct implements Cloneable {

	private static final boolean assertionsDisabled;
	/**
	 * Shared, unmodified instance handed to the stream's read so it knows to decode tag 0 as a
	 * Head.
	 */
	static Head headTemplate;
	/**
	 * Same role as headTemplate, for the MatchUpdate under tag 1.
	 */
	static MatchUpdate matchUpdateTemplate;
	public MatchUpdate data;
	public Head result;

	static {
		assertionsDisabled = true;
		headTemplate = new Head();
		matchUpdateTemplate = new MatchUpdate();
	}

	public GetMatchInfoResp() {
		this.result = null;
		this.data = null;
	}

	/**
	 * Fields start as null and are then overwritten by the arguments, so null arguments leave them
	 * null.
	 */
	public GetMatchInfoResp(Head result, MatchUpdate data) {
		this.result = null;
		this.data = null;
		this.result = result;
		this.data = data;
	}

	public Head getResult() {
		return result;
	}

	public void setResult(Head result) {
		this.result = result;
	}

	public MatchUpdate getData() {
		return data;
	}

	public void setData(MatchUpdate data) {
		this.data = data;
	}

	/**
	 * Null gives false. Otherwise result and data are both compared via JceUtil after casting the
	 * argument to GetMatchInfoResp.
	 */
	@Override
	public boolean equals(Object other) {
		return (other == null) ? false : JceUtil.equals(this.result,
				((GetMatchInfoResp) other).result)
				&& JceUtil.equals(this.data, ((GetMatchInfoResp) other).data);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return 0;
		}
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			if (!assertionsDisabled) {
				throw new AssertionError();
			}
			return null;
		}
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.result, 0);
		_os.write(this.data, 1);
	}

	/**
	 * Both reads pass required as true and cast the decoded object back from the template's type.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.result = (Head) _is.read(headTemplate, 0, true);
		this.data = (MatchUpdate) _is.read(matchUpdateTemplate, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.result, "result");
		_ds.display(this.data, "data");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.data, false);
	}

	public String className() {
		return "UpdateMatchState.GetMatchInfoResp";
	}

	public String fullClassName() {
		return "com.lanvenex.video.data.jce.UpdateMatchState.GetMatchInfoResp";
	}

}
