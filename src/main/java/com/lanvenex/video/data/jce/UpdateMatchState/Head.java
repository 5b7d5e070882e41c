/*
 * Carries the status block of a response as ret, msg, cost_time and code under JCE tags 0 to 3.
 * Unlike the optional fields of ActionButton, every tag here is read as required. writeTo writes
 * all four with no null check, so encoding and decoding treat the four values as one fixed set.
 * GetMatchDetailResp and GetMatchInfoResp decode a Head as their tag 0 through a shared template
 * instance.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Head extends JceStruct implements Cloneable {

	private static final boolean assertionsDisabled;
	/**
	 * The only long field, written and read through the long overloads under tag 2.
	 */
	public long cost_time;
	public int code;
	public String msg;
	public int ret;

	static {
		assertionsDisabled = true;
	}

	public Head() {
		this.ret = 0;
		this.msg = "";
		this.cost_time = 0L;
		this.code = 0;
	}

	/**
	 * Resets every field to its default and then overwrites all four with the arguments, so none
	 * of the defaults survive.
	 */
	public Head(int ret, String msg, long cost_time, int code) {
		this.ret = 0;
		this.msg = "";
		this.cost_time = 0L;
		this.code = 0;
		this.ret = ret;
		this.msg = msg;
		this.cost_time = cost_time;
		this.code = code;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public long getCost_time() {
		return cost_time;
	}

	public void setCost_time(long cost_time) {
		this.cost_time = cost_time;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * All four fields must match through JceUtil; null yields false, and the argument is cast to
	 * Head without a type check.
	 */
	@Override
	public boolean equals(Object other) {
		return (other == null) ? false : JceUtil.equals(this.ret,
				((Head) other).ret)
				&& JceUtil.equals(this.msg, ((Head) other).msg)
				&& JceUtil.equals(this.cost_time, ((Head) other).cost_time)
				&& JceUtil.equals(this.code, ((Head) other).code);
	}

	/**
	 * Always returns 0, after printing an exception's stack trace.
	 */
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
	 * Writes fields in tag order 0 to 3. For example, ret 0, msg "ok", cost_time 12 and code 0
	 * become four tagged values that readFrom maps back by tag.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.msg, 1);
		_os.write(this.cost_time, 2);
		_os.write(this.code, 3);
	}

	/**
	 * The current primitive values pick the int or long overload and serve as fallbacks; all four
	 * reads are marked required.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, true);
		this.cost_time = _is.read(this.cost_time, 2, true);
		this.code = _is.read(this.code, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.msg, "msg");
		_ds.display(this.cost_time, "cost_time");
		_ds.display(this.code, "code");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.msg, true);
		_ds.displaySimple(this.cost_time, true);
		_ds.displaySimple(this.code, false);
	}

	public String className() {
		return "UpdateMatchState.Head";
	}

	public String fullClassName() {
		return "com.lanvenex.video.data.jce.UpdateMatchState.Head";
	}

}
