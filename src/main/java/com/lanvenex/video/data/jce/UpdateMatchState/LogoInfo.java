/*
 * Stores four integers x, y, w and h as a JCE struct under tags 0 to 3 in that order. All four are
 * always written, and each is read as optional with the current value as its fallback. A decoded
 * message missing a tag therefore leaves that field at 0 or at whatever it held before. Equality
 * compares all four, and display and displaySimple print them in tag order.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LogoInfo extends JceStruct implements Cloneable {

	private static final boolean assertionsDisabled;
	public int h;
	public int w;
	public int x;
	public int y;

	static {
		assertionsDisabled = true;
	}

	public LogoInfo() {
		this.x = 0;
		this.y = 0;
		this.w = 0;
		this.h = 0;
	}

	/**
	 * Zeroes each field, then assigns the arguments, so LogoInfo(5, 10, 40, 20) ends with x 5, y
	 * 10, w 40 and h 20.
	 */
	public LogoInfo(int x, int y, int w, int h) {
		this.x = 0;
		this.y = 0;
		this.w = 0;
		this.h = 0;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	/**
	 * Compares x, y, w and h in that order; null gives false, and the argument must be a LogoInfo
	 * for the cast.
	 */
	@Override
	public boolean equals(Object other) {
		return (other == null) ? false : JceUtil.equals(this.x,
				((LogoInfo) other).x)
				&& JceUtil.equals(this.y, ((LogoInfo) other).y)
				&& JceUtil.equals(this.w, ((LogoInfo) other).w)
				&& JceUtil.equals(this.h, ((LogoInfo) other).h);
	}

	/**
	 * Every instance returns 0 regardless of its coordinates, after printing a stack trace.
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

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.x, 0);
		_os.write(this.y, 1);
		_os.write(this.w, 2);
		_os.write(this.h, 3);
	}

	/**
	 * For example, reading into a new LogoInfo from a message holding only tags 0 and 2, set to 3
	 * and 7, yields x 3, y 0, w 7 and h 0.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.x = _is.read(this.x, 0, false);
		this.y = _is.read(this.y, 1, false);
		this.w = _is.read(this.w, 2, false);
		this.h = _is.read(this.h, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.x, "x");
		_ds.display(this.y, "y");
		_ds.display(this.w, "w");
		_ds.display(this.h, "h");
	}

	/**
	 * Every field but h passes true, so no separator trails the last value.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.x, true);
		_ds.displaySimple(this.y, true);
		_ds.displaySimple(this.w, true);
		_ds.displaySimple(this.h, false);
	}

	public String className() {
		return "UpdateMatchState.LogoInfo";
	}

	public String fullClassName() {
		return "com.lanvenex.video.data.jce.UpdateMatchState.LogoInfo";
	}

}
