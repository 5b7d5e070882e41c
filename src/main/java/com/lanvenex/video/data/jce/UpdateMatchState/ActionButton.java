/*
 * Holds one button's type code and four strings (title, alias, icon URL, action URL) as a JCE
 * struct, encoded under tags 0 to 4 in that order. writeTo and readFrom must keep the same tag for
 * each field, because the peer matches fields by tag and not by position. display and
 * displaySimple print the same five fields in the same order for debugging. The constructors and
 * setters only assign fields and validate nothing.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ActionButton extends JceStruct implements Cloneable {

	/**
	 * Always true, so clone never throws AssertionError and falls back to returning null.
	 */
	private static final boolean assertionsDisabled;
	public String action_url;
	public String alias;
	public int button_type;
	public String icon_url;
	public String title;

	static {
		assertionsDisabled = true;
	}

	/**
	 * Strings default to empty rather than null, so a freshly built button writes all five tags.
	 */
	public ActionButton() {
		this.button_type = 0;
		this.title = "";
		this.alias = "";
		this.icon_url = "";
		this.action_url = "";
	}
	
	/**
	 * Stores the arguments as given; a null string passed here is later left out by writeTo.
	 */
	public ActionButton(int button_type, String title, String alias, String icon_url, String action_url) {
		this.button_type = button_type;
		this.title = title;
		this.alias = alias;
		this.icon_url = icon_url;
		this.action_url = action_url;
	}

	public int getButton_type() {
		return button_type;
	}
	public void setButton_type(int button_type) {
		this.button_type = button_type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public String getAction_url() {
		return action_url;
	}
	public void setAction_url(String action_url) {
		this.action_url = action_url;
	}
	/**
	 * Compares all five fields through JceUtil. A null argument yields false, and an argument of
	 * another class fails the cast with ClassCastException.
	 */
	@Override
	public boolean equals(Object other) {
		return (other == null) ? false : JceUtil.equals(this.button_type, ((ActionButton) other).button_type)
				&& JceUtil.equals(this.title, ((ActionButton) other).title)
				&& JceUtil.equals(this.alias, ((ActionButton) other).alias)
				&& JceUtil.equals(this.icon_url, ((ActionButton) other).icon_url)
				&& JceUtil.equals(this.action_url, ((ActionButton) other).action_url);
	}

	/**
	 * Each call builds and prints an exception and then returns 0, so every instance hashes to 0
	 * whatever its fields hold.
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
	 * button_type is always written, and each string only when non-null. For example, a button
	 * with a null alias emits tags 0, 1, 3 and 4, and the reader sees tag 2 as absent.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.button_type, 0);
		if (this.title != null) {
			_os.write(this.title, 1);
		}
		if (this.alias != null) {
			_os.write(this.alias, 2);
		}
		if (this.icon_url != null) {
			_os.write(this.icon_url, 3);
		}
		if (this.action_url != null) {
			_os.write(this.action_url, 4);
		}
	}

	/**
	 * Every read is optional. The current button_type is passed as the fallback, so an absent tag
	 * 0 keeps the value already in the field.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.button_type = _is.read(this.button_type, 0, false);
		this.title = _is.readString(1, false);
		this.alias = _is.readString(2, false);
		this.icon_url = _is.readString(3, false);
		this.action_url = _is.readString(4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.button_type, "button_type");
		_ds.display(this.title, "title");
		_ds.display(this.alias, "alias");
		_ds.display(this.icon_url, "icon_url");
		_ds.display(this.action_url, "action_url");
	}

	/**
	 * Prints values without names in field order; every field but the last passes true to ask for
	 * a separator after it.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.button_type, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.alias, true);
		_ds.displaySimple(this.icon_url, true);
		_ds.displaySimple(this.action_url, false);
	}

	public String className() {
		return "UpdateMatchState.ActionButton";
	}

	public String fullClassName() {
		return "com.lanvenex.video.data.jce.UpdateMatchState.ActionButton";
	}
	
	
}
