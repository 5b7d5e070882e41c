/*
 * Stand-in for the crash-report SDK's ANR monitor (com.tencent.feedback.a.a, an obfuscated name).
 * Plain: no monitor is started. Called members only.
 */
package com.tencent.feedback.a;

import android.content.Context;

public class a {
    public static void a(Context context) {
    }
}
