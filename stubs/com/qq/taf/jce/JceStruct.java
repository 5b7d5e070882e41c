/*
 * Stand-in for the JCE (TAF) runtime's base of the data structs, which no registry serves. A struct
 * writes its fields by tag into a JceOutputStream and reads them back by tag from a
 * JceInputStream; display and displaySimple render it through JceDisplayer. Structs are also kept
 * with Java serialization (the projection's caches), so it is Serializable.
 */
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Writes each field as "name: value" on its own line, indented by level. */
    public void display(StringBuilder sb, int level) {
    }

    /** Writes the field values on one line, separated by '|'. */
    public void displaySimple(StringBuilder sb, int level) {
    }

    /** A label for logs; request structs override it with their command name. */
    public Object getTag() {
        return getClass().getSimpleName();
    }

    /** The struct's fields in the tagged binary form, strings in UTF-8. */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
