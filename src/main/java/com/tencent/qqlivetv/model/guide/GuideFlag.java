/*
 * Wraps one package-visible boolean, enabled, which the only constructor sets.
 */
package com.tencent.qqlivetv.model.guide;

public class GuideFlag {

    boolean enabled = true;

    public GuideFlag(boolean enabled) {
        this.enabled = enabled;
    }

}
