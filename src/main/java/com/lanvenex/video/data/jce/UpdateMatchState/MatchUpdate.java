/*
 * Wraps a list of SingleMatchUpdate records as a Jce struct with a single optional field on tag 1.
 * writeTo leaves the list out when it is null, readFrom decodes it using the one-element template
 * built in the static block, and the display methods print it either with its name or as a bare
 * value.
 */
package com.lanvenex.video.data.jce.UpdateMatchState;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MatchUpdate extends JceStruct implements Cloneable {

    /**
     * Prototype list whose single SingleMatchUpdate element tells readFrom which type to build for
     * each list entry.
     */
    static ArrayList<SingleMatchUpdate> matchUpdateTemplates;
    private static final boolean assertionsOff;
    public ArrayList<SingleMatchUpdate> vecMatchUpdate = null;

    public MatchUpdate() {
    }

    public MatchUpdate(ArrayList<SingleMatchUpdate> vecMatchUpdate) {
        this.vecMatchUpdate = vecMatchUpdate;
    }

    public ArrayList<SingleMatchUpdate> getVecMatchUpdate() {
        return this.vecMatchUpdate;
    }

    public void setVecMatchUpdate(ArrayList<SingleMatchUpdate> vecMatchUpdate) {
        this.vecMatchUpdate = vecMatchUpdate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchUpdate other = (MatchUpdate) o;
        if (JceUtil.equals(this.vecMatchUpdate, other.vecMatchUpdate)) {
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

    /**
     * Object.clone gives a shallow copy, so the original and the clone share the same
     * vecMatchUpdate list.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return o;
        }
    }

    /**
     * When vecMatchUpdate is null nothing is written and the encoded struct is empty; an empty,
     * non-null list is still written under tag 1.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.vecMatchUpdate != null) {
            _os.write(this.vecMatchUpdate, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The tag is read as optional, and the raw ArrayList the stream returns is cast to the
        // field type without checking its elements.
        this.vecMatchUpdate = (ArrayList) _is.read(matchUpdateTemplates, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.vecMatchUpdate, "vecMatchUpdate");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.vecMatchUpdate, false);
    }

    public String className() {
        return "UpdateMatchState.MatchUpdate";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.UpdateMatchState.MatchUpdate";
    }

    static {
        assertionsOff = true;
        matchUpdateTemplates = new ArrayList<>();
        matchUpdateTemplates.add(new SingleMatchUpdate());
    }
}
