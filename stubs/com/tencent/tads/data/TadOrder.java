/*
 * Stand-in for the ad SDK's ad order (an ad service, not rebuilt here); the stand-in has none.
 */
package com.tencent.tads.data;

public class TadOrder {
    public String oid;
}
