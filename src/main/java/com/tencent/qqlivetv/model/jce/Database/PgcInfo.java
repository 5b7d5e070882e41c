/*
 * JCE struct for a followed PGC entry: id, avatar URL, title and follow time, under tags starting
 * at 1. pgc_id and followTime are always written. pic_url and title are written only when
 * non-null. On read, pgc_id is required and followTime falls back to its current value when
 * absent.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PgcInfo extends JceStruct {

    public String pgc_id = "";//关注的pgc_id
    public String pic_url = "";//pgc头像
    public String title = "";//pgc名字
    public int followTime;//关注时间

    public PgcInfo() {

    }

    public PgcInfo(String pgc_id, String pic_url, String title, int followTime) {
        this.pgc_id = pgc_id;
        this.pic_url = pic_url;
        this.title = title;
        this.followTime = followTime;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pgc_id, 1);
        if (null != pic_url) {
            _os.write(pic_url, 2);           
        }
        if (null != title) {
            _os.write(title, 3);           
        }        
        _os.write(this.followTime, 4);
        
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Marked required, so a stream without tag 1 is treated as an error by the reader.
        this.pgc_id = _is.readString(1, true);
        this.pic_url = _is.readString(2, false);
        this.title = _is.readString(3, false);
        this.followTime = _is.read(this.followTime, 4, false);
        
    }


}
