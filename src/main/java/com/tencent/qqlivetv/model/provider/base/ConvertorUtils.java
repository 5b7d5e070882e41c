/*
 * Resolves table convertors in two steps. The registry singleton picks a ConvertorFactory by
 * dataMode, then that factory picks the convertor by table name; any miss is logged and gives
 * null.
 */
package com.tencent.qqlivetv.model.provider.base;

import com.tencent.qqlivetv.model.provider.AppLog;

public class ConvertorUtils {
	/**
	 * The cast to ArrayConvertor<T> is unchecked, so a wrong element type is not caught here but
	 * only where elements are later used.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayConvertor<T> getArrayConvertor(String tableName, int dataMode){
		ConvertorFactory convertorFactory = ConvertorFactoryRegistry.getInstance().getFactory(dataMode);
		if (convertorFactory == null){
			AppLog.warn("ConvertorUtils", "The convertor factory of dataMode "+dataMode + " i not found!");
			return null;
		}
		
		ArrayConvertor<?> arrayConvertor = convertorFactory.getArrayConvertor(tableName);
		// A missing convertor is only warned about; null still goes back to the caller.
		if (arrayConvertor == null){
			AppLog.warn("ConvertorUtils", "The array convertor of table "+tableName+" is not found!");
		}
		
		return (ArrayConvertor<T>) arrayConvertor;
	}
	
	public static AccountInfoMapper<?> getDataConvertor(String tableName, int dataMode){
		ConvertorFactory convertorFactory = ConvertorFactoryRegistry.getInstance().getFactory(dataMode);
		if (convertorFactory == null){
			AppLog.warn("ConvertorUtils", "The convertor factory of dataMode "+dataMode + " i not found!");
			return null;
		}
		
		AccountInfoMapper<?> dataConvertor = convertorFactory.getDataConvertor(tableName);
		if (dataConvertor == null){
			AppLog.warn("ConvertorUtils", "The data convertor of table "+tableName+" is not found!");
		}
		
		return dataConvertor;
	}
}
