/*
 * Describes one module with an int type, an int module_index and a string module_type, and
 * supports JCE binary serialization and text display. writeTo writes the fields at tags 0, 1 and
 * 2. On reading, tags 0 and 1 are required and tag 2 is optional. The optional tag lets writeTo
 * skip module_type when it is null. display and displaySimple print the three fields in tag order.
 */
package com.lanvenex.video.data.jce.ReportCustomEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModuleInfo extends JceStruct implements Cloneable {
    static int cache_type;
    private static final boolean ASSERTIONS_DISABLED = true;
    public int module_index = 0;
    /**
     * Starts as an empty string rather than null, so a default instance still writes tag 2.
     */
    public String module_type = "";
    public int type = 0;

    public ModuleInfo() {
    }

    public ModuleInfo(int type, int module_index, String module_type) {
        this.type = type;
        this.module_index = module_index;
        this.module_type = module_type;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModule_index() {
        return this.module_index;
    }

    public void setModule_index(int module_index) {
        this.module_index = module_index;
    }

    public String getModule_type() {
        return this.module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ModuleInfo moduleInfo = (ModuleInfo) o;
        // All three fields must match. Strings are compared through JceUtil instead of by
        // reference.
        if (JceUtil.equals(this.type, moduleInfo.type) && JceUtil.equals(this.module_index, moduleInfo.module_index) && JceUtil.equals(this.module_type, moduleInfo.module_type)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (ASSERTIONS_DISABLED) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.module_index, 1);
        // A null module_type is left out entirely, which matches readFrom treating tag 2 as
        // optional.
        if (this.module_type != null) {
            jceOutputStream.write(this.module_type, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current value is passed only to give the decoder its type. The true flag means a
        // stream missing tag 0 or 1 fails to decode.
        this.type = jceInputStream.read(this.type, 0, true);
        this.module_index = jceInputStream.read(this.module_index, 1, true);
        // With false, a missing tag 2 does not fail the read. The field is still overwritten with
        // whatever readString returns, so an instance reused for reading does not keep its old
        // string.
        this.module_type = jceInputStream.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.type, "type");
        jd.display(this.module_index, "module_index");
        jd.display(this.module_type, "module_type");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.type, true);
        // The first two fields pass true to get a trailing separator, and the last passes false so
        // that none is added.
        jd.displaySimple(this.module_index, true);
        jd.displaySimple(this.module_type, false);
    }

    public String className() {
        return "ReportCustomEvent.ModuleInfo";
    }

    public String fullClassName() {
        // Returns the same short name as className, with no package prefix.
        return "ReportCustomEvent.ModuleInfo";
    }
}
