/*
 * Holds one decoded panel reply: up to four panel objects, each null when absent, and the server's
 * token status.
 */
package com.tencent.qqlivetv.arch.infocache;

import com.lanvenex.video.data.jce.VipPannelInfo.JingTengLoginPanel;
import com.lanvenex.video.data.jce.VipPannelInfo.LoginPanel;
import com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel;
import com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel2;

public class VipPanelInfo {
    public VipInfoPanel vipInfoPanel;
    public VipInfoPanel2 vipInfoPanel2;
    public LoginPanel loginPanel;
    public JingTengLoginPanel jingTengLoginPanel;
    public int tokenStatus;
}
