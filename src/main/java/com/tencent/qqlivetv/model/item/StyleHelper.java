/*
 * Empty final style helper class that only code in its own package can instantiate.
 */
package com.tencent.qqlivetv.model.item;

/**
 * 样式辅助类
 */
public final class StyleHelper {
    StyleHelper() {

    }
}
