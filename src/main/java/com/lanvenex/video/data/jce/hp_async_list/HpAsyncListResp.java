/*
 * Wraps an OttHead result and an optional HpAsyncListInfo body for JCE encoding. writeTo puts
 * result at tag 0, and puts data at tag 1 only when it is set. readFrom reads tag 0 as required
 * and tag 1 as optional, using static templates, so a reply without a body decodes to its head
 * alone. The display methods print the two fields.
 */
package com.lanvenex.video.data.jce.hp_async_list;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HpAsyncListResp extends JceStruct implements Cloneable{

	/**
	 * Set to true in the static block, so clone returns null instead of throwing if super.clone
	 * fails.
	 */
	private static final boolean assertionsDisabled;
	public OttHead result = null;

	public HpAsyncListInfo data = null;

	static {
		assertionsDisabled = true;
	}

	public HpAsyncListResp() {
	}

    public HpAsyncListResp(OttHead result, HpAsyncListInfo data) {
		this.result = result;
		this.data = data;
	}

	public OttHead getResult(){
		return result;
	}

	public void setResult(OttHead result){
		this.result = result;
	}

	public HpAsyncListInfo getData(){
		return data;
	}

	public void setData(HpAsyncListInfo data){
		this.data = data;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		HpAsyncListResp resp = (HpAsyncListResp)o;
		return JceUtil.equals(result, resp.result) && JceUtil.equals(data, resp.data);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Builds and catches an exception only to print its stack trace, and every instance
			// gets hash code 0.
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
		// result goes out unconditionally at tag 0, while a null data is left out of tag 1.
		_os.write(result, 0);
		if(data != null)
			_os.write(data, 1);
	}

	static OttHead defaultResult;
	static HpAsyncListInfo defaultData;

	static
	{
		defaultResult = new OttHead();
        // Creating this template runs HpAsyncListInfo's static initializer as well, which builds
        // that class's own templates.
        defaultData = new HpAsyncListInfo();
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tag 0 is required and tag 1 optional, read in the order writeTo emits them.
		result = (OttHead)_is.read(defaultResult, 0, true);
        data = (HpAsyncListInfo)_is.read(defaultData, 1, false);
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(result, "result");
		_ds.display(data, "data");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// result passes true to get a separator, and data, the last field, passes false.
		_ds.displaySimple(result, true);
		_ds.displaySimple(data, false);
	}

	public String className()
	{
		return "hp_async_list.HpAsyncListResp";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.hp_async_list.HpAsyncListResp";
	}

}
