/*
 * Forwards the player SDK's five log-level callbacks to the matching TvLog2 methods (w to warn, v
 * to verbose, i to info, e to error, d to debug) and passes each TvLog2 int result straight back
 * to the SDK.
 */
package com.tencent.qqlivetv.model.videoplayer.sdkimpl;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.multimedia.TVKSDKMgr;

public class TVK_SDKMgrOnLogImpl implements TVKSDKMgr.OnLogListener {

    @Override
    public int w(String tag, String msg) {
        return TvLog2.warn(tag, msg);
    }

    @Override
    public int v(String tag, String msg) {
        return TvLog2.verbose(tag, msg);
    }

    @Override
    public int i(String tag, String msg) {
        return TvLog2.info(tag, msg);
    }

    @Override
    public int e(String tag, String msg) {
        return TvLog2.error(tag, msg);
    }

    @Override
    public int d(String tag, String msg) {
        return TvLog2.debug(tag, msg);
    }
}
