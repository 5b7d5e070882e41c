/*
 * Implements the plugin logging proxy by passing each level call straight to TvLog2 and returning
 * its int result unchanged. Flush and close are forwarded the same way, with no filtering or tag
 * change.
 */
package com.tencent.qqlivetv.plugin.log;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.plugincenter.proxy.ITvLogProxy;

public class TvLogProxyAdapter implements ITvLogProxy {
    @Override
    public int d(String tag, String msg) {
        return TvLog2.debug(tag, msg);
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
    public int v(String tag, String msg) {
        return TvLog2.verbose(tag, msg);
    }

    @Override
    public int w(String tag, String msg) {
        return TvLog2.warn(tag, msg);
    }

    /**
     * isSync is handed to TvLog2.flush as is.
     */
    @Override
    public void appenderFlush(boolean isSync) {
        TvLog2.flush(isSync);
    }

    @Override
    public void appenderClose() {
        TvLog2.close();
    }
}
