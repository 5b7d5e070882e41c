/*
 * Describes one star-interaction or voting panel as a JCE struct of fourteen fields tagged 0 to
 * 13. The fields cover titles and images, an action code, a call config, default and listed result
 * configs, the star list, an OTT header, a vote button and per-star vote counts. writeTo emits
 * each field under its tag and skips optional references that are null. readFrom reads the fields
 * back under the same tags and passes the static prototypes so the decoder knows which nested
 * struct or list element to build. Tag numbers bind both methods to whatever produces or consumes
 * this data, so a field's tag must not change in one method alone.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 明星互动或点播配置项
 */
public final class TvStarsOrVoteConfig extends JceStruct implements Cloneable {

    static int actionObjectTemplate;
    /**
     * Type prototypes for readFrom, each created once in a static block, for the nested structs at
     * tags 3, 5 and 8.
     */
    static PlayCallCfg playCallCfgTemplate;
    static InteractionResultCfg defaultInteractionResTemplate;
    /**
     * List prototypes for tags 6 and 7; each gets one default element so the decoder learns the
     * element type.
     */
    static ArrayList<InteractionResultCfg> interactionResVecTemplate;
    static ArrayList<TvStarsOrVoteInfo> starsInfoVecTemplate;
    static OttHead ottResultTemplate;
    /**
     * Prototype for the vote button at tag 12, used the same way as the *Template fields.
     */
    static RedPacketBtn cache_voteBtn;
    /**
     * Single-element list prototype for the vote counts at tag 13.
     */
    static ArrayList<StarsVoteInfo> cache_starsVoteResVec;
    /**
     * Tag 0, which readFrom requires and writeTo always writes, null or not.
     */
    public String interactionTitle = "";  //主标题
    public String interactionTitleImage = "";  //标题图标
    /**
     * Tag 2, which readFrom requires; as a primitive it is always written.
     */
    public int actionObject = 0;  //点击行为
    public PlayCallCfg playCallCfg = null;  //点播配置
    public String focusShadowUrl = "";  //焦点阴影背景图
    /**
     * Tag 5, which readFrom requires, so writeTo writes it even when it is null.
     */
    public InteractionResultCfg defaultInteractionRes =
            null;  //默认互动结果推荐
    public ArrayList<InteractionResultCfg> interactionResVec =
            null;  //互动结果推荐列表
    /**
     * Tag 7, which readFrom requires and writeTo always writes.
     */
    public ArrayList<TvStarsOrVoteInfo> starsInfoVec = null;  //明星列表
    public OttHead ottResult = null;  //OTT字段
    public String interactionMaskImage = "";  //互动面板蒙层背景图
    /**
     * Tag 10 is optional on read, so a message without it leaves this value as it was.
     */
    public long cfgUpdateTime = 0L;  //配置信息变更时间
    public String voteColor = "";  //票圈主题色
    public RedPacketBtn voteBtn =
            null;  //投票按钮
    public ArrayList<StarsVoteInfo> starsVoteResVec =
            null;  //明星票数信息

    public TvStarsOrVoteConfig() {
    }

    /**
     * Stores each argument as given, with no copying and no null checks, so any list passed in
     * stays shared with the caller.
     */
    public TvStarsOrVoteConfig(String interactionTitle, String interactionTitleImage, int actionObject, PlayCallCfg playCallCfg, String focusShadowUrl, InteractionResultCfg defaultInteractionRes, ArrayList<InteractionResultCfg> interactionResVec, ArrayList<TvStarsOrVoteInfo> starsInfoVec, OttHead ottResult, String interactionMaskImage, long cfgUpdateTime, String voteColor, RedPacketBtn voteBtn, ArrayList<StarsVoteInfo> starsVoteResVec) {
        this.interactionTitle = interactionTitle;
        this.interactionTitleImage = interactionTitleImage;
        this.actionObject = actionObject;
        this.playCallCfg = playCallCfg;
        this.focusShadowUrl = focusShadowUrl;
        this.defaultInteractionRes = defaultInteractionRes;
        this.interactionResVec = interactionResVec;
        this.starsInfoVec = starsInfoVec;
        this.ottResult = ottResult;
        this.interactionMaskImage = interactionMaskImage;
        this.cfgUpdateTime = cfgUpdateTime;
        this.voteColor = voteColor;
        this.voteBtn = voteBtn;
        this.starsVoteResVec = starsVoteResVec;
    }

    public String getInteractionTitle() {
        return interactionTitle;
    }

    public void setInteractionTitle(String interactionTitle) {
        this.interactionTitle = interactionTitle;
    }

    public String getInteractionTitleImage() {
        return interactionTitleImage;
    }

    public void setInteractionTitleImage(String interactionTitleImage) {
        this.interactionTitleImage = interactionTitleImage;
    }

    public int getActionObject() {
        return actionObject;
    }

    public void setActionObject(int actionObject) {
        this.actionObject = actionObject;
    }

    public PlayCallCfg getPlayCallCfg() {
        return playCallCfg;
    }

    public void setPlayCallCfg(PlayCallCfg playCallCfg) {
        this.playCallCfg = playCallCfg;
    }

    public String getFocusShadowUrl() {
        return focusShadowUrl;
    }

    public void setFocusShadowUrl(String focusShadowUrl) {
        this.focusShadowUrl = focusShadowUrl;
    }

    public InteractionResultCfg getDefaultInteractionRes() {
        return defaultInteractionRes;
    }

    public void setDefaultInteractionRes(InteractionResultCfg defaultInteractionRes) {
        this.defaultInteractionRes = defaultInteractionRes;
    }

    public ArrayList<InteractionResultCfg> getInteractionResVec() {
        return interactionResVec;
    }

    public void setInteractionResVec(ArrayList<InteractionResultCfg> interactionResVec) {
        this.interactionResVec = interactionResVec;
    }

    public ArrayList<TvStarsOrVoteInfo> getStarsInfoVec() {
        return starsInfoVec;
    }

    public void setStarsInfoVec(ArrayList<TvStarsOrVoteInfo> starsInfoVec) {
        this.starsInfoVec = starsInfoVec;
    }

    public OttHead getOttResult() {
        return ottResult;
    }

    public void setOttResult(OttHead ottResult) {
        this.ottResult = ottResult;
    }

    public String getInteractionMaskImage() {
        return interactionMaskImage;
    }

    public void setInteractionMaskImage(String interactionMaskImage) {
        this.interactionMaskImage = interactionMaskImage;
    }

    public long getCfgUpdateTime() {
        return cfgUpdateTime;
    }

    public void setCfgUpdateTime(long cfgUpdateTime) {
        this.cfgUpdateTime = cfgUpdateTime;
    }

    public String getVoteColor() {
        return voteColor;
    }

    public void setVoteColor(String voteColor) {
        this.voteColor = voteColor;
    }

    public RedPacketBtn getVoteBtn() {
        return voteBtn;
    }

    public void setVoteBtn(RedPacketBtn voteBtn) {
        this.voteBtn = voteBtn;
    }

    public ArrayList<StarsVoteInfo> getStarsVoteResVec() {
        return starsVoteResVec;
    }

    public void setStarsVoteResVec(ArrayList<StarsVoteInfo> starsVoteResVec) {
        this.starsVoteResVec = starsVoteResVec;
    }

    /**
     * Equal only when all fourteen fields match pairwise through JceUtil.equals; a null argument
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TvStarsOrVoteConfig t = (TvStarsOrVoteConfig) o;
        return (
                JceUtil.equals(this.interactionTitle, t.interactionTitle)
                        && JceUtil.equals(this.interactionTitleImage, t.interactionTitleImage)
                        && JceUtil.equals(this.actionObject, t.actionObject)
                        && JceUtil.equals(this.playCallCfg, t.playCallCfg)
                        && JceUtil.equals(this.focusShadowUrl, t.focusShadowUrl)
                        && JceUtil.equals(this.defaultInteractionRes, t.defaultInteractionRes)
                        && JceUtil.equals(this.interactionResVec, t.interactionResVec)
                        && JceUtil.equals(this.starsInfoVec, t.starsInfoVec)
                        && JceUtil.equals(this.ottResult, t.ottResult)
                        && JceUtil.equals(this.interactionMaskImage, t.interactionMaskImage)
                        && JceUtil.equals(this.cfgUpdateTime, t.cfgUpdateTime)
                        && JceUtil.equals(this.voteColor, t.voteColor)
                        && JceUtil.equals(this.voteBtn, t.voteBtn)
                        && JceUtil.equals(this.starsVoteResVec, t.starsVoteResVec));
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
     * super.clone copies field by field, so the clone shares every nested config, list and button
     * with this instance.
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
     * Fields written in tag order 0 to 13. References that readFrom treats as optional (tags 1, 3,
     * 4, 6, 8, 9, 11, 12 and 13) are skipped when null, so the reader sees them as absent. Tags 0,
     * 5 and 7 are required on read and are written unconditionally.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(interactionTitle, 0);
        if (interactionTitleImage != null) {
            _os.write(interactionTitleImage, 1);
        }
        _os.write(actionObject, 2);
        if (playCallCfg != null) {
            _os.write(playCallCfg, 3);
        }
        if (focusShadowUrl != null) {
            _os.write(focusShadowUrl, 4);
        }

        // Written without a guard, unlike its neighbours, because tag 5 is required in readFrom.
        _os.write(defaultInteractionRes, 5);
        if (interactionResVec != null) {
            _os.write(interactionResVec, 6);
        }
        _os.write(starsInfoVec, 7);
        if (ottResult != null) {
            _os.write(ottResult, 8);
        }
        if (interactionMaskImage != null) {
            _os.write(interactionMaskImage, 9);
        }
        // A primitive has no null case, so tag 10 is always on the wire even though readFrom
        // treats it as optional.
        _os.write(cfgUpdateTime, 10);
        if (voteColor != null) {
            _os.write(voteColor, 11);
        }
        if (voteBtn != null) {
            _os.write(voteBtn, 12);
        }
        if (starsVoteResVec != null) {
            _os.write(starsVoteResVec, 13);
        }
    }

    /**
     * Tags 0, 2, 5 and 7 are required, so input missing any of them fails to decode; every other
     * tag may be absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        interactionTitle = _is.readString(0, true);
        interactionTitleImage = _is.readString(1, false);
        // For a primitive, the current field value goes in as the fallback, so a freshly built
        // instance gets 0 if the tag were missing.
        actionObject = _is.read(actionObject, 2, true);
        // Each cast relies on the prototype passed in: the decoder builds a value of that same
        // type for the tag.
        playCallCfg = (PlayCallCfg) _is.read(playCallCfgTemplate, 3, false);
        focusShadowUrl = _is.readString(4, false);
        defaultInteractionRes =
                (InteractionResultCfg) _is.read(defaultInteractionResTemplate, 5, true);
        interactionResVec =
                (ArrayList<InteractionResultCfg>) _is.read(interactionResVecTemplate, 6, false);
        starsInfoVec = (ArrayList<TvStarsOrVoteInfo>) _is.read(starsInfoVecTemplate, 7, true);
        ottResult = (OttHead) _is.read(ottResultTemplate, 8, false);
        interactionMaskImage = _is.readString(9, false);
        cfgUpdateTime = _is.read(cfgUpdateTime, 10, false);
        voteColor = _is.readString(11, false);
        // The cache_ prototypes serve tags 12 and 13 in the same way the *Template fields serve
        // the other tags.
        voteBtn = (RedPacketBtn) _is.read(cache_voteBtn, 12, false);
        starsVoteResVec =
                (ArrayList<StarsVoteInfo>) _is.read(cache_starsVoteResVec, 13, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(interactionTitle, "interactionTitle");
        _ds.display(interactionTitleImage, "interactionTitleImage");
        _ds.display(actionObject, "actionObject");
        _ds.display(playCallCfg, "playCallCfg");
        _ds.display(focusShadowUrl, "focusShadowUrl");
        _ds.display(defaultInteractionRes, "defaultInteractionRes");
        _ds.display(interactionResVec, "interactionResVec");
        _ds.display(starsInfoVec, "starsInfoVec");
        _ds.display(ottResult, "ottResult");
        _ds.display(interactionMaskImage, "interactionMaskImage");
        _ds.display(cfgUpdateTime, "cfgUpdateTime");
        _ds.display(voteColor, "voteColor");
        _ds.display(voteBtn, "voteBtn");
        _ds.display(starsVoteResVec, "starsVoteResVec");
    }

    /**
     * Every call except the last passes true, so a separator follows each value but
     * starsVoteResVec; adding a field means moving the false flag to the new last call.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(interactionTitle, true);
        _ds.displaySimple(interactionTitleImage, true);
        _ds.displaySimple(actionObject, true);
        _ds.displaySimple(playCallCfg, true);
        _ds.displaySimple(focusShadowUrl, true);
        _ds.displaySimple(defaultInteractionRes, true);
        _ds.displaySimple(interactionResVec, true);
        _ds.displaySimple(starsInfoVec, true);
        _ds.displaySimple(ottResult, true);
        _ds.displaySimple(interactionMaskImage, true);
        _ds.displaySimple(cfgUpdateTime, true);
        _ds.displaySimple(voteColor, true);
        _ds.displaySimple(voteBtn, true);
        _ds.displaySimple(starsVoteResVec, false);
    }

    static {
        // Each static block runs once at class initialisation, so every prototype exists before
        // any readFrom call can use it.
        playCallCfgTemplate = new PlayCallCfg();
    }

    static {
        defaultInteractionResTemplate = new InteractionResultCfg();
    }

    static {
        // A default element in the list prototype is how the decoder learns to build
        // InteractionResultCfg items for tag 6.
        interactionResVecTemplate = new ArrayList<InteractionResultCfg>();
        InteractionResultCfg t = new InteractionResultCfg();
        interactionResVecTemplate.add(t);
    }

    static {
        // Likewise gives tag 7 its TvStarsOrVoteInfo element type.
        starsInfoVecTemplate = new ArrayList<TvStarsOrVoteInfo>();
        TvStarsOrVoteInfo t = new TvStarsOrVoteInfo();
        starsInfoVecTemplate.add(t);
    }

    static {
        ottResultTemplate = new OttHead();
    }

    static {
        cache_voteBtn = new RedPacketBtn();
    }

    static {
        // Gives tag 13 its StarsVoteInfo element type.
        cache_starsVoteResVec = new ArrayList<StarsVoteInfo>();
        StarsVoteInfo t = new StarsVoteInfo();
        cache_starsVoteResVec.add(t);
    }

    /**
     * Returns the short module-qualified name, while fullClassName returns the Java package path.
     */
    public String className() {
        return "TvInteractionCfg.TvStarsOrVoteConfig";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteConfig";
    }
}
