package com.tencent.qqlive.projection;

import java.io.Serializable;

/**
 * The phone that cast a video to the TV: its guid, where the cast came from (bindFrom) and the
 * phone's kind (phoneType). It rides in the play intent so the player can report it.
 */
public class ReportPhoneInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String phoneGuid = "";
    public String bindFrom = "";
    public String phoneType = "";
}
