package com.lanvenex.partner.signal;

import java.util.List;

/**
 * One input source of the TV (HDMI, AV, tuner, ...), as an OEM source lists it. sourceIndex is
 * the port that updateSignalOrder switches to, sourceType the kind (1 HDMI, 2 AV, 3 ATV, 4 DTV,
 * 5 DLNA, 6 USB).
 */
public class SignalInfo {
    public int sourceIndex;
    public int sourceType;
    public String sourceName;
    public String deviceName;
    public List<String> aliases;
    public boolean signalPlugin;
}
