/*
 * Event carrying a single immutable string tag; any value, including null, is accepted.
 */
package com.tencent.qqlivetv.detail.event;

public class TagEvent {
    public final String tag;

    public TagEvent(String tag) {
        this.tag = tag;
    }
}
