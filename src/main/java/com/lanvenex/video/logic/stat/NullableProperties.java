/*
 * Only put is overridden, and setProperty also goes through it. The return value is the previous
 * value, or null when the key was dropped.
 */
package com.lanvenex.video.logic.stat;

import java.util.Properties;

/**
 * 统计参数表。Properties 遇到 null 的键或值会抛出异常；这里 null 键被忽略，null 值按空串存放，
 * 因此上报参数可以直接放入可能为空的字段。
 */
public class NullableProperties extends Properties {
    private static final long serialVersionUID = 1L;

    @Override
    public synchronized Object put(Object key, Object value) {
        if (key == null) {
            return null;
        }
        return super.put(key, value == null ? "" : value);
    }
}
