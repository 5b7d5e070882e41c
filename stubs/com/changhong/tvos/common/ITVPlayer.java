/*
 * Stand-in for the Changhong TV OS's TV player (com.changhong.tvos.common.ITVPlayer; a device SDK
 * that no registry serves).
 */
package com.changhong.tvos.common;

import com.changhong.tvos.model.EnumInputSource;

public interface ITVPlayer {
    boolean isSourcePlugOn(EnumInputSource source);

    interface IPlayerStatusListener {
    }
}
