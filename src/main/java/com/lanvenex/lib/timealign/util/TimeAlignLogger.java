package com.lanvenex.lib.timealign.util;

/**
 * The logger that the host app hands to TimeAlign.init (its LogConfig).
 */
public interface TimeAlignLogger extends LogConfig {
}
