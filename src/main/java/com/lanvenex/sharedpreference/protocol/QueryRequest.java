package com.lanvenex.sharedpreference.protocol;

import android.os.Bundle;

/**
 * A "get" or "contains" call: the key and type code under RequestFactory's names, and the default
 * value under the key itself.
 */
public class QueryRequest extends BundleAccessor {
    QueryRequest(String key, int type) {
        super(new Bundle());
        bundle.putString(RequestFactory.PARAM_KEY, key);
        bundle.putInt(RequestFactory.PARAM_TYPE, type);
    }
}
