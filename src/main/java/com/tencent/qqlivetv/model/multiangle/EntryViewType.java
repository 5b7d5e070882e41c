package com.tencent.qqlivetv.model.multiangle;

/**
 * How the player shows the entry to a match's other camera angles: a tip, a list or a bar.
 */
public enum EntryViewType {
    TYPE_TIP,
    TYPE_LIST,
    TYPE_BAR
}
