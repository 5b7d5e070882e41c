/*
 * Groups a view, an action, report info and a map of extra values into one item, and reads and
 * writes them as JCE tags 0 to 3. All four fields start null and each is written only when set, so
 * a default instance writes an empty struct. Reading depends on static prototype objects built
 * once in the static block, which tell the input stream what type to decode for each tag. The
 * copying and comparing methods all work on the same four references.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ItemInfo extends JceStruct implements Cloneable {
    /**
     * Prototypes are shared by every instance and are used only as type templates passed to the
     * input stream in readFrom.
     */
    static Action defaultAction;
    static Map<String, Value> defaultExtraData;
    static ReportInfo defaultReportInfo;
    static View defaultView;
    private static final boolean assertionsOff = true;
    public View view = null;
    public Action action = null;
    public ReportInfo reportInfo = null;
    public Map<String, Value> extraData = null;

    static {
        // Built once when the class loads, before any readFrom call can use them.
        defaultView = new View();
        defaultAction = new Action();
        defaultReportInfo = new ReportInfo();
        HashMap<String, Value> hashMap = new HashMap<>();
        defaultExtraData = hashMap;
        // The map needs one sample entry so the stream can learn its key and value types when
        // decoding tag 3.
        hashMap.put("", new Value());
    }

    public ItemInfo() {
    }

    /**
     * Stores the references as given; the map is not copied, so later changes to it by the caller
     * show through this item.
     */
    public ItemInfo(View view, Action action, ReportInfo reportInfo, Map<String, Value> extraData) {
        this.view = view;
        this.action = action;
        this.reportInfo = reportInfo;
        this.extraData = extraData;
    }

    public View getView() {
        return this.view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Action getAction() {
        return this.action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public ReportInfo getReportInfo() {
        return this.reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public Map<String, Value> getExtraData() {
        return this.extraData;
    }

    public void setExtraData(Map<String, Value> extraData) {
        this.extraData = extraData;
    }

    /**
     * Compares the four fields pairwise through JceUtil.equals; a null argument gives false.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ItemInfo itemInfo = (ItemInfo) obj;
        return JceUtil.equals(this.view, itemInfo.view) && JceUtil.equals(this.action, itemInfo.action) && JceUtil.equals(this.reportInfo, itemInfo.reportInfo) && JceUtil.equals(this.extraData, itemInfo.extraData);
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Shallow copy: the clone shares the same View, Action, ReportInfo and map objects, so a
     * change made through one is seen by the other.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
        }
        return obj;
    }

    /**
     * Each field is written only when non-null; an unset field leaves its tag out of the stream
     * entirely.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.view != null) {
            jceOutputStream.write(this.view, 0);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 1);
        }
        if (this.reportInfo != null) {
            jceOutputStream.write(this.reportInfo, 2);
        }
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 3);
        }
    }

    /**
     * All four tags are optional; each read is given the matching prototype as a type template,
     * and the result is cast back to the field type.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.view = (View) jceInputStream.read(defaultView, 0, false);
        this.action = (Action) jceInputStream.read(defaultAction, 1, false);
        this.reportInfo = (ReportInfo) jceInputStream.read(defaultReportInfo, 2, false);
        this.extraData = (Map) jceInputStream.read(defaultExtraData, 3, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.view, "view");
        jceDisplayer.display(this.action, "action");
        jceDisplayer.display(this.reportInfo, "reportInfo");
        jceDisplayer.display(this.extraData, "extraData");
    }

    /**
     * Same field order as display; only the last field passes false, ending the line without a
     * trailing separator.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.view, true);
        jceDisplayer.displaySimple(this.action, true);
        jceDisplayer.displaySimple(this.reportInfo, true);
        jceDisplayer.displaySimple(this.extraData, false);
    }

    /**
     * Returns the name qualified with the TvVideoComm namespace; fullClassName returns the full
     * Java package path.
     */
    public String className() {
        return "TvVideoComm.ItemInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.ItemInfo";
    }
}
