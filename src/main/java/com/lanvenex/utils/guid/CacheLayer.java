package com.lanvenex.utils.guid;

public abstract class CacheLayer<T> implements NamedLayer<T> {
    /**
     * 保存TvGuid
     *
     * @param guidInfo TvGuidInfo，或其子类
     */
    public synchronized void save(T guidInfo) {
        if (guidInfo == null) {
            return;
        }
        if (isSameGuid(guidInfo)) {
            saveSameGuid(guidInfo);
        } else {
            saveNewGuid(guidInfo);
        }
    }

    /**
     * 读取缓存的TvGuid字符串后反序列化为GuidInfo，或其子类
     *
     * @return T
     */
    public synchronized T load() {
        return readFrom(readString(), this);
    }

    /**
     * 反序列化字符串为数据对象T
     *
     * @param cacheString 字符串
     * @param layer 缓存层
     * @return 数据对象
     */
    protected abstract T readFrom(String cacheString, CacheLayer<T> layer);

    /**
     * 比较缓存的guid与数据是否相同
     *
     * @param data 数据
     * @return true|false
     */
    protected abstract boolean isSameGuid(T data);

    /**
     * 读取缓存guid字符串
     *
     * @return 缓存guid字符串
     */
    protected abstract String readString();

    /**
     * 保存相同的guid
     *
     * @param data 待保存的数据
     */
    protected abstract void saveSameGuid(T data);

    /**
     * 保存新的guid
     *
     * @param data 待保存的数据
     */
    protected abstract void saveNewGuid(T data);
}
