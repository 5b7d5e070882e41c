/*
 * Writes and reads a followed team record as a Jce struct, using tags 0 to 4 in field order, with
 * team_id the only tag required on read.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A followed team of a competition. team_id is required on read.
 */
public final class TeamInfo extends JceStruct {
    /** 关注的球队id */
    public String team_id = "";
    /** 赛事id */
    public String competition_id = "";
    public String title = "";
    public String pic_url = "";
    /** 关注时间 */
    public int followTime = 0;

    public TeamInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, so a null team_id yields data whose required tag 0 is missing
        // when read back.
        if (null != team_id) {
            _os.write(team_id, 0);
        }
        if (null != competition_id) {
            _os.write(competition_id, 1);
        }
        if (null != title) {
            _os.write(title, 2);
        }
        if (null != pic_url) {
            _os.write(pic_url, 3);
        }
        // followTime always goes out at tag 4, zero included.
        _os.write(followTime, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        team_id = _is.readString(0, true);
        competition_id = _is.readString(1, false);
        title = _is.readString(2, false);
        pic_url = _is.readString(3, false);
        followTime = _is.read(followTime, 4, false);
    }
}
