package com.lanvenex.utils.guid;

interface NamedLayer<T> {
    /**
     * 缓存层名称
     * @return 名称
     */
    String getName();
}
