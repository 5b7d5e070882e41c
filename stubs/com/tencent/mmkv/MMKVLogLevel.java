/*
 * Stand-in for MMKV's log level enum (com.tencent.mmkv.MMKVLogLevel). Only what the app names.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
