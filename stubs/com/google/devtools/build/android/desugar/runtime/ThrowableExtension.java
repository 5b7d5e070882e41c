/*
 * Stand-in for the desugar runtime's ThrowableExtension (Android's desugaring tool adds it to an
 * app; no registry serves it). Only the member that the code calls.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
