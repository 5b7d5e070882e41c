/*
 * Holds one star or vote entry as a flat JCE struct with tags 0 to 6: an image, a name, an ID, a
 * count, a call status, a call-count string and a corner image. TvStarsOrVoteConfig uses it as the
 * element type of its tag 7 list. All fields are strings or primitives, so readFrom needs no type
 * prototypes. writeTo and readFrom must keep the same tag for each field.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 明星或请投票信息
 */
public final class TvStarsOrVoteInfo extends JceStruct implements Cloneable {

    public String starVoteImageUrl = "";  //明星图标或者请投票图标
    public String starVoteName = "";  //明星或请投票名
    public String starVoteID =
            "";  //明星或请投票ID
    /**
     * Tag 3, which readFrom requires; as a long it can hold counts beyond the int range.
     */
    public long statisticalCount = 0L;  //统计计数
    /**
     * Tag 4 is always written but optional on read, so a missing tag leaves the current value, 0
     * for a new instance.
     */
    public int callStatus = 0;  //点播状态
    /**
     * Carried as a string on tag 5, not a number, so any formatting comes from the sender.
     */
    public String playCallCount = "";  //点播人数
    public String CornerImageUrl = "";  //明星图标右下角图标

    public TvStarsOrVoteInfo() {
    }

    public TvStarsOrVoteInfo(String starVoteImageUrl, String starVoteName, String starVoteID, long statisticalCount, int callStatus, String playCallCount, String CornerImageUrl) {
        this.starVoteImageUrl = starVoteImageUrl;
        this.starVoteName = starVoteName;
        this.starVoteID = starVoteID;
        this.statisticalCount = statisticalCount;
        this.callStatus = callStatus;
        this.playCallCount = playCallCount;
        this.CornerImageUrl = CornerImageUrl;
    }

    public String getStarVoteImageUrl() {
        return starVoteImageUrl;
    }

    public void setStarVoteImageUrl(String starVoteImageUrl) {
        this.starVoteImageUrl = starVoteImageUrl;
    }

    public String getStarVoteName() {
        return starVoteName;
    }

    public void setStarVoteName(String starVoteName) {
        this.starVoteName = starVoteName;
    }

    public String getStarVoteID() {
        return starVoteID;
    }

    public void setStarVoteID(String starVoteID) {
        this.starVoteID = starVoteID;
    }

    public long getStatisticalCount() {
        return statisticalCount;
    }

    public void setStatisticalCount(long statisticalCount) {
        this.statisticalCount = statisticalCount;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getPlayCallCount() {
        return playCallCount;
    }

    public void setPlayCallCount(String playCallCount) {
        this.playCallCount = playCallCount;
    }

    public String getCornerImageUrl() {
        return CornerImageUrl;
    }

    public void setCornerImageUrl(String CornerImageUrl) {
        this.CornerImageUrl = CornerImageUrl;
    }

    /**
     * Equal only when all seven fields match pairwise through JceUtil.equals; a null argument
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TvStarsOrVoteInfo t = (TvStarsOrVoteInfo) o;
        return (JceUtil.equals(this.starVoteImageUrl, t.starVoteImageUrl)
                && JceUtil.equals(this.starVoteName, t.starVoteName)
                && JceUtil.equals(this.starVoteID, t.starVoteID)
                && JceUtil.equals(this.statisticalCount, t.statisticalCount)
                && JceUtil.equals(this.callStatus, t.callStatus)
                && JceUtil.equals(this.playCallCount, t.playCallCount)
                && JceUtil.equals(this.CornerImageUrl, t.CornerImageUrl));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Every field is a String or a primitive, and Strings cannot change, so this field-by-field
     * copy shares nothing mutable with the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }

        return o;
    }

    /**
     * Tags 0 to 4 are written unconditionally; the two trailing strings at tags 5 and 6 are
     * skipped when null, so the reader sees them as absent.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(starVoteImageUrl, 0);
        _os.write(starVoteName, 1);
        _os.write(starVoteID, 2);
        _os.write(statisticalCount, 3);
        _os.write(callStatus, 4);
        if (playCallCount != null) {
            _os.write(playCallCount, 5);
        }
        if (CornerImageUrl != null) {
            _os.write(CornerImageUrl, 6);
        }
    }

    /**
     * Tags 0 to 3 are required, so a message missing any of them fails to decode. Tags 4 to 6 are
     * optional. For callStatus, the current value is the fallback, so a message with only tags 0
     * to 3 leaves it at 0 on a new instance.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        starVoteImageUrl = _is.readString(0, true);
        starVoteName = _is.readString(1, true);
        starVoteID = _is.readString(2, true);
        statisticalCount = _is.read(statisticalCount, 3, true);
        callStatus = _is.read(callStatus, 4, false);
        playCallCount = _is.readString(5, false);
        CornerImageUrl = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(starVoteImageUrl, "starVoteImageUrl");
        _ds.display(starVoteName, "starVoteName");
        _ds.display(starVoteID, "starVoteID");
        _ds.display(statisticalCount, "statisticalCount");
        _ds.display(callStatus, "callStatus");
        _ds.display(playCallCount, "playCallCount");
        _ds.display(CornerImageUrl, "CornerImageUrl");
    }

    /**
     * Only the last call passes false, so no separator follows CornerImageUrl.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(starVoteImageUrl, true);
        _ds.displaySimple(starVoteName, true);
        _ds.displaySimple(starVoteID, true);
        _ds.displaySimple(statisticalCount, true);
        _ds.displaySimple(callStatus, true);
        _ds.displaySimple(playCallCount, true);
        _ds.displaySimple(CornerImageUrl, false);
    }

    /**
     * Returns the short module-qualified name, while fullClassName returns the Java package path.
     */
    public String className() {
        return "TvInteractionCfg.TvStarsOrVoteInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteInfo";
    }
}
