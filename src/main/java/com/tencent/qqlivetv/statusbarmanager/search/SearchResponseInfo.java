package com.tencent.qqlivetv.statusbarmanager.search;

import java.util.ArrayList;

/**
 * The hot search words of the status bar's search entry.
 */
public class SearchResponseInfo {
    public int ret;
    public String msg;
    public int costtime;
    public int code;
    /** The titles, in the server's order; null when the response had none. */
    public ArrayList<String> list;

    @Override
    public String toString() {
        return "SearchResponseInfo{ret=" + ret + ", msg=" + msg + ", code=" + code + ", list=" + list + "}";
    }
}
