/*
 * Bridges Jce structs of one class to storage. create and fromCursor delegate to newStruct and
 * readStruct, and toContentValues delegates to toStructValues. decode and encode turn a struct
 * into bytes and back, with UTF-8 strings on both sides.
 */
package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.model.provider.AppLog;

public class JceCommonConvertor<T extends JceStruct> extends Convertor{
	private Class<T> clazz;
	
	/**
	 * newStruct later needs a no-argument constructor on this class that reflection can reach.
	 */
	public JceCommonConvertor(Class<T> clazz) {
		if (clazz == null){
			throw new IllegalArgumentException("The clazz for JceCommonConvertor's constructor is can't be null!");
		}
		this.clazz = clazz;
	}
	

	@Override
	public ContentValues toContentValues(Object data) {
		// Because of erasure this cast checks only JceStruct, so a struct of another Jce class is
		// not rejected at this point.
		return toStructValues((T)data);
	}
	
	@Override
	public Object create() {
		return newStruct();
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		return readStruct(cursor);
	}
	
	/**
	 * Reflection failures are logged with a stack trace and become null, which decode treats as a
	 * failed decode.
	 */
	public T newStruct(){
		try {
			return clazz.newInstance();
		} catch (InstantiationException e) {
			AppLog.error("JceCommonConvertor", clazz+" InstantiationException!");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			AppLog.error("JceCommonConvertor", clazz+" IllegalAccessException!");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns null unless a subclass overrides it; toContentValues passes that result straight
	 * through.
	 */
	public ContentValues toStructValues(T dataStruct){
		return null;
	}
	
	/**
	 * Returns null unless a subclass overrides it; fromCursor passes that result straight through.
	 */
	public T readStruct(Cursor cursor){
		return null;
	}
	
	/**
	 * Decodes one struct from its Jce bytes. Null or empty bytes, a failed instantiation or a
	 * decode error give null.
	 */
	public T decode(byte[] data){
		if (data == null || data.length == 0){
			return null;
		}
		T struct = newStruct();
		if (struct == null){
			return null;
		}
		try {
			JceInputStream is = new JceInputStream(data);
			// encode sets the same UTF-8 server encoding, so string fields read back as they were
			// written.
			is.setServerEncoding("UTF-8");
			struct.readFrom(is);
			return struct;
		} catch (JceDecodeException e) {
			AppLog.error("JceCommonConvertor", clazz+" decode failed: "+e.getMessage());
			return null;
		}
	}

	/**
	 * Encodes the struct to its Jce bytes; a null struct gives null.
	 */
	public byte[] encode(T dataStruct){
		if (dataStruct == null){
			return null;
		}
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding("UTF-8");
		dataStruct.writeTo(os);
		return os.toByteArray();
	}
}
