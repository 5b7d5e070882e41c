package com.tencent.qqlivetv.model.sports.bean;

import com.tencent.qqlivetv.framemgr.ActionValueMap;

import java.util.HashMap;

/**
 * The H5 page that the exit dialog opens: the action and its arguments, the picture shown for it
 * and the values reported with it.
 */
public class ExitDialogH5Page {
    private String mAactionId;
    private ActionValueMap mActionValues;
    private String mPicurl;
    private HashMap<String, String> reportItems;

    public void setmAactionId(String mAactionId) {
        this.mAactionId = mAactionId;
    }

    public void setmActionValues(ActionValueMap mActionValues) {
        this.mActionValues = mActionValues;
    }

    public void setmPicurl(String mPicurl) {
        this.mPicurl = mPicurl;
    }

    public void setReportItems(HashMap<String, String> reportItems) {
        this.reportItems = reportItems;
    }
}
