package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/**
 * Stand-in for the CDN play listener type of the player SDK's download proxy (Tencent video kit).
 * The project only keeps a field of this type and calls none of its members.
 */
public interface ITVKCdnPlayListener {
}
