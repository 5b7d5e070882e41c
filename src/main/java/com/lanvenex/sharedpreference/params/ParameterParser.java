/*
 * Turns the provider's incoming extras into a GetParameter or an EditParameter, and wraps the
 * answer bundle that the provider fills.
 */
package com.lanvenex.sharedpreference.params;

import android.os.Bundle;

import com.lanvenex.sharedpreference.protocol.RequestFactory;

/**
 * Reads the bundles that ProxySharedPreferences sends (see RequestFactory).
 */
public class ParameterParser {
    public static ResponseBundle createResponse(Bundle bundle) {
        return new ResponseBundle(bundle);
    }

    public static GetParameter parseGetParameter(Bundle extras) {
        if (extras == null) {
            // With no extras the result has a null key, type code 0 and no default.
            return new GetParameter(null, 0, null);
        }
        String key = extras.getString(RequestFactory.PARAM_KEY);
        // The default sits under the key itself, and a missing type reads as 0.
        return new GetParameter(key, extras.getInt(RequestFactory.PARAM_TYPE), key == null ? null : extras.get(key));
    }

    public static EditParameter parseEditParameter(Bundle extras) {
        return new EditParameter(extras);
    }
}
