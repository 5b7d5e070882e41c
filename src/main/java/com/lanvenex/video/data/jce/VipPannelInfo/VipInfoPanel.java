/*
 * Carries a list of VipInfo entries as a single required JCE field at tag 0, with JSON conversion
 * and debug display. writeTo writes the list without a null check and readFrom demands it,
 * decoding the elements through a static template that holds one default VipInfo.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VipInfoPanel extends JceStruct implements Cloneable {

    public ArrayList<VipInfo> vipInfos = null;

    public VipInfoPanel() {
    }

    public VipInfoPanel(ArrayList<VipInfo> vipInfos) {
        this.vipInfos = vipInfos;
    }

    public ArrayList<VipInfo> getVipInfos() {
        return vipInfos;
    }

    public void setVipInfos(ArrayList<VipInfo> vipInfos) {
        this.vipInfos = vipInfos;
    }

    /**
     * Equal when the two lists match under JceUtil.equals; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        VipInfoPanel t = (VipInfoPanel) o;

        return (JceUtil.equals(vipInfos, t.vipInfos));
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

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

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(vipInfos, 0);
    }

    /**
     * Its single element only tells the reader the element type for the tag 0 list, and it is
     * shared across all instances.
     */
    static ArrayList<VipInfo> vipInfosTemplate;

    static {
        vipInfosTemplate = new ArrayList<VipInfo>();
        VipInfo vipInfosTempl = new VipInfo();
        vipInfosTemplate.add(vipInfosTempl);
    }

    /**
     * Tag 0 is required, so input that lacks the list fails to decode rather than leaving vipInfos
     * null.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.vipInfos = (ArrayList<VipInfo>) _is.read(vipInfosTemplate, 0,
                true);

    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Takes the list from a freshly parsed VipInfoPanel by reference, without copying it.
     */
    public void readFromJsonString(String json) {
        VipInfoPanel jbean = PushLog.fromJson(json,
                VipInfoPanel.class);
        this.vipInfos = jbean.vipInfos;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vipInfos, "vipInfos");
    }

    /**
     * With only one field, that field passes false.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(vipInfos, false);
    }

    public String className() {

        return "VipPannelInfo.VipInfoPanel";
    }

    public String fullClassName() {

        return "com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel";
    }

}
