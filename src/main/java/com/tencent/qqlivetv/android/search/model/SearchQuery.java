package com.tencent.qqlivetv.android.search.model;

import java.util.Arrays;

/**
 * One system search query: the selection and its arguments as the search framework hands them
 * in, the session carried over from the previous result, and the row limit (0: no limit).
 */
public class SearchQuery {
    public String selection;
    public String[] selectionArgs;
    public String sessionId;
    public String sessionData;
    public int limit;

    @Override
    public String toString() {
        return "SearchQuery{" +
                "selection='" + selection + '\'' +
                ", selectionArgs=" + Arrays.toString(selectionArgs) +
                ", sessionId='" + sessionId + '\'' +
                ", sessionData='" + sessionData + '\'' +
                ", limit=" + limit +
                '}';
    }
}
