/*
 * Stand-in for the Changhong TV OS's input sources (com.changhong.tvos.model.EnumInputSource; a
 * device SDK that no registry serves): one of each kind the app tells apart.
 */
package com.changhong.tvos.model;

public enum EnumInputSource {
    E_INPUT_SOURCE_ATV,
    E_INPUT_SOURCE_DTV,
    E_INPUT_SOURCE_CVBS,
    E_INPUT_SOURCE_HDMI,
    E_INPUT_SOURCE_HDMI2,
    E_INPUT_SOURCE_DLNA,
    E_INPUT_SOURCE_USB
}
