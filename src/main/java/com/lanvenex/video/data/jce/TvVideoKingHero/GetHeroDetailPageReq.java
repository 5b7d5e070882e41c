/*
 * Holds the two parts of a hero detail page request, a HeroPageBaseReq and a LoginInfo, and
 * converts them to and from the JCE tagged format. writeTo puts the base request under tag 0 and
 * the login info under tag 1. readFrom reads the same tags back into the public fields and treats
 * both as required, so the tag numbers in the two methods must stay in step.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * “英雄详情页”请求
 */
public final class GetHeroDetailPageReq extends JceStruct implements Cloneable {
    private static final long serialVersionUID = 0L;

    public GetHeroDetailPageReq() {
    }

    @Nullable
    public HeroPageBaseReq stBaseReqInfo = null;

    @Nullable
    public LoginInfo stLoginInfo = null;

    /**
     * Stores both references as given, with no null check; whatever is passed here is what writeTo
     * later serializes.
     */
    public GetHeroDetailPageReq(HeroPageBaseReq stBaseReqInfo, LoginInfo stLoginInfo) {
        this.stBaseReqInfo = stBaseReqInfo;
        this.stLoginInfo = stLoginInfo;
    }

    public HeroPageBaseReq getStBaseReqInfo() {
        return stBaseReqInfo;
    }

    public void setStBaseReqInfo(HeroPageBaseReq stBaseReqInfo) {
        this.stBaseReqInfo = stBaseReqInfo;
    }

    public LoginInfo getStLoginInfo() {
        return stLoginInfo;
    }

    public void setStLoginInfo(LoginInfo stLoginInfo) {
        this.stLoginInfo = stLoginInfo;
    }

    /**
     * Two requests are equal when both field pairs match under JceUtil.equals; the argument is
     * cast to this class right after the null check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetHeroDetailPageReq t = (GetHeroDetailPageReq) o;
        return (JceUtil.equals(this.stBaseReqInfo, t.stBaseReqInfo))
                && (JceUtil.equals(this.stLoginInfo, t.stLoginInfo));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Relies wholly on super.clone; no nested field is copied in this method.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * Both fields are written unconditionally, base request first as tag 0, then login info as tag
     * 1, mirroring the tags readFrom expects.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(stBaseReqInfo, 0);
        _os.write(stLoginInfo, 1);
    }

    /**
     * Static templates shared by every instance; readFrom passes them to read to name the struct
     * type to decode, and the decoded values go into the instance fields, not into these.
     */
    static HeroPageBaseReq defaultBaseReqInfo = new HeroPageBaseReq();
    static LoginInfo defaultLoginInfo = new LoginInfo();

    /**
     * The required flag is true for both tags, so input lacking tag 0 or tag 1 is rejected by the
     * stream instead of leaving the field unset; successful reads replace the current field
     * values.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        stBaseReqInfo = (HeroPageBaseReq) _is.read(defaultBaseReqInfo, 0, true);
        stLoginInfo = (LoginInfo) _is.read(defaultLoginInfo, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stBaseReqInfo, "stBaseReqInfo");
        _ds.display(stLoginInfo, "stLoginInfo");
    }

    /**
     * Renders the same two fields as display but without field labels; only the first call passes
     * true.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(stBaseReqInfo, true);
        _ds.displaySimple(stLoginInfo, false);
    }

    public String className() {
        return "TvVideoKingHero.GetHeroDetailPageReq";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.GetHeroDetailPageReq";
    }
}
