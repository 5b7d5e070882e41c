package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted to close the multi-mode chooser.
 */
public class CloseMultiModeChooserEvent {
}
