/*
 * Carries a list of TvPlayInteraction entries, an OttHead and a guide-update time as one JCE
 * struct under tags 0, 1 and 2. writeTo and readFrom must use the same tag for each field.
 * readFrom decodes the list and the header against static prototypes that are built once when the
 * class loads. display and displaySimple print the same three fields in the same order.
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
 * 互动信息
 */
public final class TvPlayInteractionInfo extends JceStruct implements Cloneable {

    /**
     * Prototype used only by readFrom to tell the decoder what the list holds; the static block
     * puts one TvPlayInteraction in it so the element type is known.
     */
    static ArrayList<TvPlayInteraction> interactionInfoVecTemplate;
    /**
     * Empty header instance that readFrom passes to the decoder as the type prototype for tag 1.
     */
    static OttHead ottResultTemplate;

    public ArrayList<TvPlayInteraction> interactionInfoVec = null;  //互动信息列表
    public OttHead ottResult = null;  //OTT字段
    public long guideUpdateTime =
            0L;  //播放引导信息变更时间

    public TvPlayInteractionInfo() {
    }

    public TvPlayInteractionInfo(ArrayList<TvPlayInteraction> interactionInfoVec, OttHead ottResult, long guideUpdateTime) {
        this.interactionInfoVec = interactionInfoVec;
        this.ottResult = ottResult;
        this.guideUpdateTime = guideUpdateTime;
    }

    public ArrayList<TvPlayInteraction> getInteractionInfoVec() {
        return interactionInfoVec;
    }

    public void setInteractionInfoVec(ArrayList<TvPlayInteraction> interactionInfoVec) {
        this.interactionInfoVec = interactionInfoVec;
    }

    public OttHead getOttResult() {
        return ottResult;
    }

    public void setOttResult(OttHead ottResult) {
        this.ottResult = ottResult;
    }

    public long getGuideUpdateTime() {
        return guideUpdateTime;
    }

    public void setGuideUpdateTime(long guideUpdateTime) {
        this.guideUpdateTime = guideUpdateTime;
    }

    /**
     * Two objects are equal only when the list, header and update time all match through
     * JceUtil.equals; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TvPlayInteractionInfo t = (TvPlayInteractionInfo) o;
        return (JceUtil.equals(this.interactionInfoVec, t.interactionInfoVec)
                && JceUtil.equals(this.ottResult, t.ottResult)
                && JceUtil.equals(this.guideUpdateTime, t.guideUpdateTime));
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
     * super.clone copies field by field, so the clone shares the same list and OttHead objects as
     * this instance.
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
     * Both references are written without a null check, which fits tags 0 and 1 being required in
     * readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(interactionInfoVec, 0);
        _os.write(ottResult, 1);
        _os.write(guideUpdateTime, 2);
    }

    /**
     * Input lacking tag 0 or 1 fails to decode because both are required; tag 2 is optional, and
     * the current guideUpdateTime is passed as the fallback when it is absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        interactionInfoVec =
                (ArrayList<TvPlayInteraction>) _is.read(interactionInfoVecTemplate, 0, true);
        ottResult = (OttHead) _is.read(ottResultTemplate, 1, true);
        guideUpdateTime = _is.read(guideUpdateTime, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(interactionInfoVec, "interactionInfoVec");
        _ds.display(ottResult, "ottResult");
        _ds.display(guideUpdateTime, "guideUpdateTime");
    }

    /**
     * Only the last call passes false, so no separator follows the final value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(interactionInfoVec, true);
        _ds.displaySimple(ottResult, true);
        _ds.displaySimple(guideUpdateTime, false);
    }

    static {
        interactionInfoVecTemplate = new ArrayList<TvPlayInteraction>();
        TvPlayInteraction t = new TvPlayInteraction();
        interactionInfoVecTemplate.add(t);
    }

    static {
        ottResultTemplate = new OttHead();
    }

    public String className() {
        return "TvInteractionCfg.TvPlayInteractionInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvInteractionCfg.TvPlayInteractionInfo";
    }
}
