/*
 * Stand-in for the Changhong TV OS's source manager (com.changhong.tvos.common.ISourceManager; a
 * device SDK that no registry serves).
 */
package com.changhong.tvos.common;

import com.changhong.tvos.model.EnumInputSource;

import java.util.List;

public interface ISourceManager {
    List<EnumInputSource> getInputSourceList();
}
