/*
 * Describes one interaction setup: an int type code, four URL strings, two title strings, a start
 * and an over time held as longs, and a list of RedPacketBtn entries. writeTo emits them under JCE
 * tags 0 through 9 in constructor argument order, skipping null strings and a null list, while the
 * int and the two longs are always written. readFrom reads the same tags, all optional, and the
 * static cache list seeded with one RedPacketBtn is the sample read uses for tag 9. equals
 * compares all ten fields; display and displaySimple print them as text.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class InteractionResultCfg extends JceStruct implements Cloneable {
    static int cache_interactionType;
    private static final boolean assertionsDisabled = true;
    /**
     * Static sample list for tag 9, shared by every instance; the static block adds one
     * RedPacketBtn so read has an element type to work from.
     */
    static ArrayList<RedPacketBtn> cache_redBtns = new ArrayList<>();
    /**
     * Both times are plain longs whose unit this class does not fix; they default to 0 and writeTo
     * emits them whatever their value.
     */
    public long actionOverTime = 0;
    public long actionStartTime = 0;
    /**
     * Integer code written at tag 0 even when it is 0, unlike the strings, which are skipped when
     * null.
     */
    public int interactionType = 0;
    public String interactionScoreUrl = "";
    public String interactionHeartUrl = "";
    public String interactionBgUrl = "";
    public String interactionMainTitle = "";
    public String interactionSecondTitle = "";
    public String interactionRedPacketUrl = "";
    /**
     * Null by default, unlike the strings, which start empty; writeTo leaves tag 9 out while it is
     * null.
     */
    public ArrayList<RedPacketBtn> redBtns = null;

    public InteractionResultCfg() {
    }

    /**
     * Arguments follow tag order 0 to 9, which differs from the field declaration order above; the
     * list reference is stored as given.
     */
    public InteractionResultCfg(int interactionType2, String interactionScoreUrl2, String interactionHeartUrl2, String interactionBgUrl2, String interactionMainTitle2, String interactionSecondTitle2, String interactionRedPacketUrl2, long actionStartTime2, long actionOverTime2, ArrayList<RedPacketBtn> redBtns2) {
        this.interactionType = interactionType2;
        this.interactionScoreUrl = interactionScoreUrl2;
        this.interactionHeartUrl = interactionHeartUrl2;
        this.interactionBgUrl = interactionBgUrl2;
        this.interactionMainTitle = interactionMainTitle2;
        this.interactionSecondTitle = interactionSecondTitle2;
        this.interactionRedPacketUrl = interactionRedPacketUrl2;
        this.actionStartTime = actionStartTime2;
        this.actionOverTime = actionOverTime2;
        this.redBtns = redBtns2;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public void setInteractionType(int interactionType2) {
        this.interactionType = interactionType2;
    }

    public String getInteractionScoreUrl() {
        return this.interactionScoreUrl;
    }

    public void setInteractionScoreUrl(String interactionScoreUrl2) {
        this.interactionScoreUrl = interactionScoreUrl2;
    }

    public String getInteractionHeartUrl() {
        return this.interactionHeartUrl;
    }

    public void setInteractionHeartUrl(String interactionHeartUrl2) {
        this.interactionHeartUrl = interactionHeartUrl2;
    }

    public String getInteractionBgUrl() {
        return this.interactionBgUrl;
    }

    public void setInteractionBgUrl(String interactionBgUrl2) {
        this.interactionBgUrl = interactionBgUrl2;
    }

    public String getInteractionMainTitle() {
        return this.interactionMainTitle;
    }

    public void setInteractionMainTitle(String interactionMainTitle2) {
        this.interactionMainTitle = interactionMainTitle2;
    }

    public String getInteractionSecondTitle() {
        return this.interactionSecondTitle;
    }

    public void setInteractionSecondTitle(String interactionSecondTitle2) {
        this.interactionSecondTitle = interactionSecondTitle2;
    }

    public String getInteractionRedPacketUrl() {
        return this.interactionRedPacketUrl;
    }

    public void setInteractionRedPacketUrl(String interactionRedPacketUrl2) {
        this.interactionRedPacketUrl = interactionRedPacketUrl2;
    }

    public long getActionStartTime() {
        return this.actionStartTime;
    }

    public void setActionStartTime(long actionStartTime2) {
        this.actionStartTime = actionStartTime2;
    }

    public long getActionOverTime() {
        return this.actionOverTime;
    }

    public void setActionOverTime(long actionOverTime2) {
        this.actionOverTime = actionOverTime2;
    }

    public ArrayList<RedPacketBtn> getRedBtns() {
        return this.redBtns;
    }

    public void setRedBtns(ArrayList<RedPacketBtn> redBtns2) {
        this.redBtns = redBtns2;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        InteractionResultCfg other = (InteractionResultCfg) o;
        // Compares the ten fields in tag order and stops at the first difference; the list is
        // compared element by element, in order, through ArrayList.equals.
        if (!JceUtil.equals(this.interactionType, other.interactionType) || !JceUtil.equals(this.interactionScoreUrl, other.interactionScoreUrl) || !JceUtil.equals(this.interactionHeartUrl, other.interactionHeartUrl) || !JceUtil.equals(this.interactionBgUrl, other.interactionBgUrl) || !JceUtil.equals(this.interactionMainTitle, other.interactionMainTitle) || !JceUtil.equals(this.interactionSecondTitle, other.interactionSecondTitle) || !JceUtil.equals(this.interactionRedPacketUrl, other.interactionRedPacketUrl) || !JceUtil.equals(this.actionStartTime, other.actionStartTime) || !JceUtil.equals(this.actionOverTime, other.actionOverTime) || !JceUtil.equals(this.redBtns, other.redBtns)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, giving all instances the same hash
            // code.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // super.clone copies fields shallowly, so the clone shares the redBtns list with the
            // original; a failed clone returns null because assertionsDisabled is true.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return o;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers here must match those in readFrom and in any peer that decodes this struct;
        // renumbering on one side only breaks decoding of that field.
        _os.write(this.interactionType, 0);
        if (this.interactionScoreUrl != null) {
            _os.write(this.interactionScoreUrl, 1);
        }
        if (this.interactionHeartUrl != null) {
            _os.write(this.interactionHeartUrl, 2);
        }
        if (this.interactionBgUrl != null) {
            _os.write(this.interactionBgUrl, 3);
        }
        if (this.interactionMainTitle != null) {
            _os.write(this.interactionMainTitle, 4);
        }
        if (this.interactionSecondTitle != null) {
            _os.write(this.interactionSecondTitle, 5);
        }
        if (this.interactionRedPacketUrl != null) {
            _os.write(this.interactionRedPacketUrl, 6);
        }
        // The two longs are written unconditionally, like interactionType at tag 0.
        _os.write(this.actionStartTime, 7);
        _os.write(this.actionOverTime, 8);
        if (this.redBtns != null) {
            _os.write(this.redBtns, 9);
        }
    }

    static {
        // Runs once at class initialisation, after cache_redBtns is created; without it the sample
        // list would be empty.
        RedPacketBtn tmp_redBtn = new RedPacketBtn();
        cache_redBtns.add(tmp_redBtn);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current value lets read fall back to it when tag 0 is absent, so a freshly
        // built object keeps 0.
        this.interactionType = _is.read(this.interactionType, 0, false);
        // Tags 1 to 6 are read with required false, so none of the strings has to be present in
        // the stream.
        this.interactionScoreUrl = _is.readString(1, false);
        this.interactionHeartUrl = _is.readString(2, false);
        this.interactionBgUrl = _is.readString(3, false);
        this.interactionMainTitle = _is.readString(4, false);
        this.interactionSecondTitle = _is.readString(5, false);
        this.interactionRedPacketUrl = _is.readString(6, false);
        this.actionStartTime = _is.read(this.actionStartTime, 7, false);
        this.actionOverTime = _is.read(this.actionOverTime, 8, false);
        // Tag 9 is decoded against the one-element sample list, and the result is cast to a raw
        // ArrayList before being stored in redBtns.
        this.redBtns = (ArrayList) _is.read(cache_redBtns, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.interactionType, "interactionType");
        _ds.display(this.interactionScoreUrl, "interactionScoreUrl");
        _ds.display(this.interactionHeartUrl, "interactionHeartUrl");
        _ds.display(this.interactionBgUrl, "interactionBgUrl");
        _ds.display(this.interactionMainTitle, "interactionMainTitle");
        _ds.display(this.interactionSecondTitle, "interactionSecondTitle");
        _ds.display(this.interactionRedPacketUrl, "interactionRedPacketUrl");
        _ds.display(this.actionStartTime, "actionStartTime");
        _ds.display(this.actionOverTime, "actionOverTime");
        _ds.display(this.redBtns, "redBtns");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but redBtns passes true, so a separator follows each one except the last.
        _ds.displaySimple(this.interactionType, true);
        _ds.displaySimple(this.interactionScoreUrl, true);
        _ds.displaySimple(this.interactionHeartUrl, true);
        _ds.displaySimple(this.interactionBgUrl, true);
        _ds.displaySimple(this.interactionMainTitle, true);
        _ds.displaySimple(this.interactionSecondTitle, true);
        _ds.displaySimple(this.interactionRedPacketUrl, true);
        _ds.displaySimple(this.actionStartTime, true);
        _ds.displaySimple(this.actionOverTime, true);
        _ds.displaySimple(this.redBtns, false);
    }

    public String className() {
        return "TvInteractionCfg.InteractionResultCfg";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvInteractionCfg.InteractionResultCfg";
    }
}
