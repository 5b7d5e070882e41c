/*
 * Wraps a response as a Head result under tag 0 and a MatchDetailUpd payload under tag 1 in a JCE
 * struct. readFrom decodes both through static template instances and marks both tags required.
 * writeTo always writes both, so a message encoded here carries the pair together. Equality,
 * display and cloning walk the same two fields in tag order.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMatchDetailResp extends JceStruct implements Cloneable {

	private static final boolean assertionsDisabled;
	/**
	 * Shared across instances and never changed here; it is passed to the stream's read as the
	 * type example for tag 0, and the result is cast back to Head.
	 */
	static Head headTemplate;
	/**
	 * Type example for decoding tag 1 into a MatchDetailUpd, used the same way as headTemplate.
	 */
	static MatchDetailUpd matchDetailUpdTemplate;
	public MatchDetailUpd data;
	public Head result;

	static {
		assertionsDisabled = true;
		headTemplate = new Head();
		matchDetailUpdTemplate = new MatchDetailUpd();
	}

	public GetMatchDetailResp() {
		this.result = null;
		this.data = null;
	}

	/**
	 * The nulls are replaced at once by the arguments, so the object holds exactly what was
	 * passed.
	 */
	public GetMatchDetailResp(Head result, MatchDetailUpd data) {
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

	public MatchDetailUpd getData() {
		return data;
	}

	public void setData(MatchDetailUpd data) {
		this.data = data;
	}

	/**
	 * Returns false for null and otherwise compares result, then data, through JceUtil; the
	 * argument must be a GetMatchDetailResp for the cast to succeed.
	 */
	@Override
	public boolean equals(Object other) {
		return (other == null) ? false : JceUtil.equals(this.result,
				((GetMatchDetailResp) other).result)
				&& JceUtil.equals(this.data, ((GetMatchDetailResp) other).data);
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

	/**
	 * Writes result then data under tags 0 and 1, the same tags readFrom expects.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.result, 0);
		_os.write(this.data, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.result = (Head) _is.read(headTemplate, 0, true);
		this.data = (MatchDetailUpd) _is.read(matchDetailUpdTemplate, 1, true);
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
		return "UpdateMatchState.GetMatchDetailResp";
	}

	public String fullClassName() {
		return "com.lanvenex.video.data.jce.UpdateMatchState.GetMatchDetailResp";
	}

}
