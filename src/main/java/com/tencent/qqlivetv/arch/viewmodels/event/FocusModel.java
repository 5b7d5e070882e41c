package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the area id changed, so the home page reloads its channels.
 */
public class FocusModel {
}
