package com.tencent.qqlivetv.model.provider.base;

/**
 * Gives, by table name, the convertor of one record and the convertor of a list of records.
 */
public abstract class ConvertorFactory {
    public abstract AccountInfoMapper<?> getDataConvertor(String table);

    public abstract ArrayConvertor<?> getArrayConvertor(String table);
}
