package com.lanvenex.video.h5;

import android.os.Bundle;

/**
 * The pay request a pay page was opened for: the pay bid and months, the video (cid, pid, vid),
 * where it came from (from, e.g. 201 play button, 205-207 live and sports) and the caller's scene
 * and extras. Kept by H5Helper until the page reports the payment.
 */
public class ChargeInfo {
    public int vipBid;
    public int month;
    public String cid;
    public String pid;
    public String vid;
    public String extraStr;
    public int extraInt;
    public int from;
    public String reqScene;
    public Bundle bundle;
}
