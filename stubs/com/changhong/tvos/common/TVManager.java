/*
 * Stand-in for the Changhong TV OS's manager (com.changhong.tvos.common.TVManager; a device SDK that
 * no registry serves). Plain: this machine has no TV inputs, so the source list is empty, no source
 * is plugged in and starting one does nothing.
 */
package com.changhong.tvos.common;

import android.content.Context;

import com.changhong.tvos.atv.IATVPlayer;
import com.changhong.tvos.model.EnumInputSource;

import java.util.ArrayList;
import java.util.List;

public class TVManager {
    private static TVManager sInstance;

    public static synchronized TVManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TVManager();
        }
        return sInstance;
    }

    public IATVPlayer getATVPlayer() {
        return new IATVPlayer() {
            @Override
            public boolean startInputSource(EnumInputSource source, int param) {
                return false;
            }
        };
    }

    public ISourceManager getSourceManager() {
        return new ISourceManager() {
            @Override
            public List<EnumInputSource> getInputSourceList() {
                return new ArrayList<EnumInputSource>();
            }
        };
    }

    public ITVPlayer getTVPlayer() {
        return new ITVPlayer() {
            @Override
            public boolean isSourcePlugOn(EnumInputSource source) {
                return false;
            }
        };
    }
}
