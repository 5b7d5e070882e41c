/*
 * Carries a CgiRspHead result and optional VCoinSignData in the JCE binary format. writeTo writes
 * result at tag 1 and writes data at tag 2 only when it is set. readFrom reads the same two tags
 * in the same ascending order and uses the static default instances as type templates. display and
 * displaySimple print the same two fields as text.
 */
package com.lanvenex.video.data.jce.growth_system;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VCoinSignRsp extends JceStruct implements Cloneable{

	private static final long serialVersionUID = 0;
	/**
	 * Set to true in the static block below, so the AssertionError branch in clone never runs and
	 * a failed clone returns null.
	 */
	private static final boolean assertionsDisabled;

	/**
	 * Both fields start as null, so a new instance has neither a head nor a body until they are
	 * set or decoded.
	 */
	@Nullable
	public CgiRspHead result = null;

	@Nullable
	public VCoinSignData data = null;

	static {
		assertionsDisabled = true;
	}

	public VCoinSignRsp() {
	}

	public VCoinSignRsp(CgiRspHead result, VCoinSignData data) {
		this.result = result;
		this.data = data;
	}

	public CgiRspHead getResult(){
		return result;
	}

	public void setResult(CgiRspHead result){
		this.result = result;
	}

	public VCoinSignData getData(){
		return data;
	}

	public void setData(VCoinSignData data){
		this.data = data;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		VCoinSignRsp rsp = (VCoinSignRsp)o;
		return JceUtil.equals(result, rsp.result) && JceUtil.equals(data, rsp.data);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Builds and catches an exception only to print its stack trace, so every instance
			// hashes to 0 and equal objects get equal hash codes.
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
		// result is written whatever its value, while data is left out when null; this matches
		// readFrom, which treats tag 2 as optional.
		_os.write(result, 1);
		if(data != null)
			_os.write(data, 2);
	}

	/**
	 * Shared by every readFrom call as templates that tell the stream which struct types to
	 * decode.
	 */
	static CgiRspHead defaultResult;
	static VCoinSignData defaultData;

	static
	{
		defaultResult = new CgiRspHead();
		defaultData = new VCoinSignData();
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tag 1 is read as required and tag 2 as optional, in the ascending order that writeTo
		// uses.
		result = (CgiRspHead)_is.read(defaultResult, 1, true);
		data = (VCoinSignData)_is.read(defaultData, 2, false);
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
		// true puts a separator after result, and the last field passes false.
		_ds.displaySimple(result, true);
		_ds.displaySimple(data, false);
	}

	public String className()
	{
		return "growth_system.VCoinSignRsp";
	}

	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.growth_system.VCoinSignRsp";
	}

}
