package com.tencent.qqlivetv.android.search.model;

import java.util.List;

/**
 * A parsed search reply: its items in the server's order and the session to send with the next
 * query.
 */
public class SearchResult {
    public List<AndroidSearchData> dataList;
    public String sessionId;
    public String sessionData;
}
