package com.tencent.qqlive.networksniff.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of pinging one host: whether it answered, and the round-trip times in ms.
 */
public class PingResult {
    private boolean success;
    private List<String> timeList = new ArrayList<>();

    public boolean isReachable() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }
}
