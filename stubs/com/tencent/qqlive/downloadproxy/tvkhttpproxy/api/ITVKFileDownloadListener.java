package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

/**
 * Stand-in for the listener of plain file downloads of the player SDK's download proxy (Tencent
 * video kit). The proxy's native side, which would call it, can't be had here, and the project
 * calls none of its members.
 */
public interface ITVKFileDownloadListener {
}
