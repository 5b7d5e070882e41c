/*
 * Holds one account-strike response as StrikeRequest parses it. It carries two tip texts, ban
 * counters, the devices that logged in, up to two buttons with text and URL, and a deadline.
 * bannedCount and bannedNow have setters only, so no code shown here reads them back.
 */
package com.tencent.qqlivetv.model.accountstrike;

import java.util.ArrayList;

public class StrikeInfo {
    private String tips1;
    private String tips2;
    private int bannedCount;
    private int bannedNow;

    private ArrayList<StrikeDevice> devices;
    private StrikeButton button1;
    private StrikeButton button2;
    /**
     * Filled from the response's "deadline" field, and 0 when that field is absent.
     */
    private long deadline;

    public String getTips1() {
        return tips1;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    public ArrayList<StrikeDevice> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<StrikeDevice> devices) {
        this.devices = devices;
    }

    public static class StrikeDevice {
        public String deviceType;
        public String loginCity;
        public long lastLoginTime;
        /**
         * DeviceListAdapter shows 0 as offline and 1 as online. lastLoginTime is in seconds.
         */
        public int status;
        /**
         * Picks the row icon in DeviceListAdapter. 0 and any unlisted value show the unknown icon.
         */
        public int deviceNumber = 0;
    }

    public void setBannedCount(int bannedCount) {
        this.bannedCount = bannedCount;
    }

    public void setBannedNow(int bannedNow) {
        this.bannedNow = bannedNow;
    }

    public static class StrikeButton {
        public String text;
        public String url;
    }

    public StrikeButton getButton1() {
        return button1;
    }

    public void setButton1(StrikeButton button1) {
        this.button1 = button1;
    }

    public StrikeButton getButton2() {
        return button2;
    }

    public void setButton2(StrikeButton button2) {
        this.button2 = button2;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }
}
