package com.lanvenex.video.data.jce;

import com.tencent.qqlivetv.framemgr.ActionValueMap;

import java.util.ArrayList;

/**
 * 试看信息: what the trial-play reply says about a cover: the result, the action to offer, the
 * texts to show, and the buttons (text, action id and action arguments at the same index).
 */
public class PlayTrialInfo {
    public int retType;
    public int actionId;
    public int hasAction;
    public String text = "";
    public String buttonText = "";
    public String msg = "";
    public final ArrayList<String> buttonTextList = new ArrayList<>();
    public final ArrayList<Integer> actionIdList = new ArrayList<>();
    public final ArrayList<ActionValueMap> actionValueMapList = new ArrayList<>();
}
