/*
 * Carries a public, mutable total count that starts at 0.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class TotalHolder {

    public int total = 0;
}
