/*
 * Stand-in for the Changhong TV OS's analogue TV player (com.changhong.tvos.atv.IATVPlayer; a device
 * SDK that no registry serves).
 */
package com.changhong.tvos.atv;

import com.changhong.tvos.model.EnumInputSource;

public interface IATVPlayer {
    boolean startInputSource(EnumInputSource source, int param);
}
