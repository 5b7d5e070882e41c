package com.lanvenex.sharedpreference.protocol;

import android.os.Bundle;

/**
 * Builds the bundles that ProxySharedPreferences sends to SharedPreferenceProvider, and reads its
 * answers. The names of the bundle entries are shared with the provider's ParameterParser.
 */
public class RequestFactory {
    public static final String PARAM_KEY = "param_key";
    public static final String PARAM_TYPE = "param_type";
    public static final String REMOVE_KEYS = "remove_keys";
    public static final String IS_CLEAR = "is_clear";

    public static QueryRequest newQuery(String key, int type) {
        return new QueryRequest(key, type);
    }

    public static QueryRequest newContainsQuery(String key) {
        return new QueryRequest(key, 0);
    }

    public static EditRequest newEditRequest() {
        return new EditRequest();
    }

    /** The provider's answer; null when there is none. */
    public static ValueReader readResponse(Bundle response) {
        if (response == null) {
            return null;
        }
        return new BundleAccessor(response) {
        };
    }
}
