package com.lanvenex.msg.lib.utils;

import android.content.Context;

/**
 * Which messages this app handles: NONE (another app is the box's message center), VIDEO (its own
 * messages) or ALL (it is the box's message center). Messages are stored through the app's own
 * message provider, whose uri is set with the type.
 */
public class MsgFilterMng {
    private static final MsgFilterMng INSTANCE = new MsgFilterMng();

    public enum MsgFilterType {
        NONE, VIDEO, ALL
    }

    private volatile MsgFilterType filterType = MsgFilterType.NONE;
    private volatile String license = "";
    private volatile String pt = "";
    private volatile String contentUri = "";

    public static MsgFilterMng getInstance() {
        return INSTANCE;
    }

    /**
     * Set at start: the type, the licence and the provider's uri.
     */
    public void init(Context context, MsgFilterType type, String license) {
        setFilterType(context, type, license);
    }

    public synchronized void setFilterType(Context context, MsgFilterType type, String license) {
        this.filterType = type == null ? MsgFilterType.NONE : type;
        this.license = license == null ? "" : license;
        this.contentUri = "content://" + context.getPackageName() + ".pushmsg/message";
    }

    public MsgFilterType getFilterType() {
        return filterType;
    }

    public String getLicense() {
        return license;
    }

    public void setPt(String pt) {
        this.pt = pt == null ? "" : pt;
    }

    public String getFilterPt() {
        return pt;
    }

    /**
     * The provider's uri; empty until a type was set.
     */
    public String getContentUri() {
        return contentUri;
    }
}
