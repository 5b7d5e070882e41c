/*
 * Carries one string, list_type, at JCE tag 0. writeTo writes it without a null check and readFrom
 * reads it as required, so the tag is expected in every encoded message. The field starts as an
 * empty string, so a new instance already has a value to write. HpAsyncListInfo carries this
 * struct at its tag 0.
 */
package com.lanvenex.video.data.jce.hp_async_list;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ListBaseInfo extends JceStruct implements Cloneable{

	/**
	 * Set to true in the static block, so clone returns null instead of throwing if super.clone
	 * fails.
	 */
	private static final boolean assertionsDisabled;
	public String list_type = "";

	static {
		assertionsDisabled = true;
	}

	public ListBaseInfo() {
	}

	public ListBaseInfo(String list_type) {
		this.list_type = list_type;
	}

	public String getList_type(){
		return list_type;
	}

	public void setList_type(String list_type){
		this.list_type = list_type;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		ListBaseInfo info = (ListBaseInfo)o;
		return JceUtil.equals(list_type, info.list_type);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Builds and catches an exception only to print its stack trace, so the hash code is
			// always 0.
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return 0;
	}


	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			if(!assertionsDisabled)
				throw new AssertionError();
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Written unconditionally, which pairs with the required read of tag 0 in readFrom.
		_os.write(list_type, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Read as required. This struct needs no static templates because its only field is a
		// string.
		list_type = _is.readString(0, true);
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(list_type, "list_type");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false because list_type is the only and last field, so no separator follows.
		_ds.displaySimple(list_type, false);
	}

	public String className()
	{
		return "hp_async_list.ListBaseInfo";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.hp_async_list.ListBaseInfo";
	}

}
