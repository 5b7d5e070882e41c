/*
 * Moves one VIP record to and from the Jce binary form: writeTo puts each field under its own tag
 * from 0 to 12, and readFrom reads the same tags back. The tag numbers, not the field order, tie
 * the two methods and any stored blobs together, so a tag must keep its meaning in both methods.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The VIP state of the account for one business id (vip_bid), as stored in the vip table.
 */
public final class VipInfo extends JceStruct {
    public int vip_bid = 0;
    public boolean isVip = false;
    public int start = 0;
    public int end = 0;
    public String start_s = "";
    public String end_s = "";
    public boolean isOpended = false;
    public boolean isBasic = false;
    public int bidtype = 0;
    public boolean isRenewal = false;
    public boolean highlight = false;
    public String show_end_s = "";
    public int update_month = 0;

    public VipInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(vip_bid, 0);
        _os.write(isVip, 1);
        _os.write(start, 2);
        _os.write(end, 3);
        // A null string is left out of the stream instead of being written, while the empty-string
        // defaults are written as usual.
        if (null != start_s) {
            _os.write(start_s, 4);
        }
        if (null != end_s) {
            _os.write(end_s, 5);
        }
        _os.write(isOpended, 6);
        _os.write(isBasic, 7);
        _os.write(bidtype, 8);
        _os.write(isRenewal, 9);
        _os.write(highlight, 10);
        if (null != show_end_s) {
            _os.write(show_end_s, 11);
        }
        _os.write(update_month, 12);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false for required, so a missing tag is not an error. The numeric and
        // boolean reads pass the current field value as the fallback, so a missing tag leaves what
        // the object already holds (0 or false on a new one).
        vip_bid = _is.read(vip_bid, 0, false);
        isVip = _is.read(isVip, 1, false);
        start = _is.read(start, 2, false);
        end = _is.read(end, 3, false);
        start_s = _is.readString(4, false);
        end_s = _is.readString(5, false);
        isOpended = _is.read(isOpended, 6, false);
        isBasic = _is.read(isBasic, 7, false);
        bidtype = _is.read(bidtype, 8, false);
        isRenewal = _is.read(isRenewal, 9, false);
        highlight = _is.read(highlight, 10, false);
        show_end_s = _is.readString(11, false);
        update_month = _is.read(update_month, 12, false);
    }
}
