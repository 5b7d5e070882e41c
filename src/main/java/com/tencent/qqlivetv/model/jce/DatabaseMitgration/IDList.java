package com.tencent.qqlivetv.model.jce.DatabaseMitgration;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The id list of the watch history that the earlier version kept in its local storage
 * ("recentwatchedlist"); each id names one stored VideoInfo.
 */
public final class IDList extends JceStruct {
    public ArrayList<String> vecIds = null;

    static ArrayList<String> cache_vecIds = new ArrayList<>();

    static {
        cache_vecIds.add("");
    }

    public IDList() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != vecIds) {
            _os.write(vecIds, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        vecIds = (ArrayList<String>) _is.read(cache_vecIds, 0, false);
    }
}
