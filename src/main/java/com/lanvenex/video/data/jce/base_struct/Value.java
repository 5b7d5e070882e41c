/*
 * Holds one node of a recursive value tree for the JCE wire format: an int type code plus long,
 * double, string, boolean, string-keyed map and list slots. The map values and list elements are
 * Value nodes themselves, so nesting can go to any depth. writeTo and readFrom walk the eight
 * fields in tag order 0 to 7, and readFrom uses the two static prototype collections to learn
 * which element type to build for tags 5 and 6.
 */
package com.lanvenex.video.data.jce.base_struct;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Value extends JceStruct implements Cloneable {

    static int counter = 0;
    private static final boolean assertionsOff;
    private static final long serialVersionUID = 0L;
    /**
     * Tag 0 is the only field readFrom requests as required; every other tag is read as optional.
     */
    public int valueType = 0;
    public long intVal = 0L;
    public double floatVal = 0.0f;
    @Nullable
    public String strVal = "";
    public boolean boolVal = true;
    /**
     * Starts null, so writeTo leaves tag 5 out until a map is assigned; the same holds for arrVal
     * and tag 6.
     */
    @Nullable
    public Map<String, Value> objVal = null;
    @Nullable
    public ArrayList<Value> arrVal = null;
    //客户端使用字段
    public boolean client_reserved = true;

    public Value() {
    }

    /**
     * Stores the given map and list references as they are, so later changes the caller makes to
     * those collections show through this node.
     */
    public Value(int valueType, long intVal, double floatVal, String strVal, boolean boolVal, Map<String, Value> objVal, ArrayList<Value> arrVal, boolean client_reserved) {
        this.valueType = valueType;
        this.intVal = intVal;
        this.floatVal = floatVal;
        this.strVal = strVal;
        this.boolVal = boolVal;
        this.objVal = objVal;
        this.arrVal = arrVal;
        this.client_reserved = client_reserved;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public long getIntVal() {
        return intVal;
    }

    public void setIntVal(long intVal) {
        this.intVal = intVal;
    }

    public double getFloatVal() {
        return floatVal;
    }

    public void setFloatVal(double floatVal) {
        this.floatVal = floatVal;
    }

    public String getStrVal() {
        return strVal;
    }

    public void setStrVal(String strVal) {
        this.strVal = strVal;
    }

    public boolean getBoolVal() {
        return boolVal;
    }

    public void setBoolVal(boolean boolVal) {
        this.boolVal = boolVal;
    }

    public Map<String, Value> getObjVal() {
        return objVal;
    }

    public void setObjVal(Map<String, Value> objVal) {
        this.objVal = objVal;
    }

    public ArrayList<Value> getArrVal() {
        return arrVal;
    }

    public void setArrVal(ArrayList<Value> arrVal) {
        this.arrVal = arrVal;
    }

    public boolean getClient_reserved() {
        return client_reserved;
    }

    public void setClient_reserved(boolean client_reserved) {
        this.client_reserved = client_reserved;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Value value = (Value) o;
        return (JceUtil.equals(this.valueType, value.valueType) && JceUtil.equals(this.intVal, value.intVal) && JceUtil.equals(this.floatVal, value.floatVal) && JceUtil.equals(this.strVal, value.strVal) && JceUtil.equals(this.boolVal, value.boolVal) && JceUtil.equals(this.objVal, value.objVal) && JceUtil.equals(this.arrVal, value.arrVal) && JceUtil.equals(this.client_reserved, value.client_reserved));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone gives a shallow copy: the clone shares the objVal map and arrVal list
            // with this node, so editing nested nodes through one shows in the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Fields go out in ascending tag order; each tag number here must match the one readFrom
        // uses, or a field is decoded into the wrong slot.
        jceOutputStream.write(this.valueType, 0);
        jceOutputStream.write(this.intVal, 1);
        jceOutputStream.write(this.floatVal, 2);
        if (this.strVal != null) {
            jceOutputStream.write(this.strVal, 3);
        }
        jceOutputStream.write(this.boolVal, 4);
        if (this.objVal != null) {
            jceOutputStream.write(this.objVal, 5);
        }
        if (this.arrVal != null) {
            jceOutputStream.write(this.arrVal, 6);
        }
        jceOutputStream.write(this.client_reserved, 7);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.valueType = jceInputStream.read(this.valueType, 0, true);
        // Each primitive read passes the current field value as the fallback, so on a fresh node
        // an absent tag keeps its initializer, for example boolVal stays true.
        this.intVal = jceInputStream.read(this.intVal, 1, false);
        this.floatVal = jceInputStream.read(this.floatVal, 2, false);
        // No fallback is passed here, so strVal takes whatever readString returns and loses the
        // initial empty string.
        this.strVal = jceInputStream.readString(3, false);
        this.boolVal = jceInputStream.read(this.boolVal, 4, false);
        // The prototype is passed only to show the reader the key and value types to build; the
        // raw cast turns the returned object back into a typed map.
        this.objVal = (Map) jceInputStream.read(objValPrototype, 5, false);
        this.arrVal = (ArrayList) jceInputStream.read(arrValPrototype, 6, false);
        this.client_reserved = jceInputStream.read(this.client_reserved, 7, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.valueType, "valueType");
        jceDisplayer.display(this.intVal, "intVal");
        jceDisplayer.display(this.floatVal, "floatVal");
        jceDisplayer.display(this.strVal, "strVal");
        jceDisplayer.display(this.boolVal, "boolVal");
        jceDisplayer.display(this.objVal, "objVal");
        jceDisplayer.display(this.arrVal, "arrVal");
        jceDisplayer.display(this.client_reserved, "client_reserved");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.valueType, true);
        jceDisplayer.displaySimple(this.intVal, true);
        jceDisplayer.displaySimple(this.floatVal, true);
        jceDisplayer.displaySimple(this.strVal, true);
        jceDisplayer.displaySimple(this.boolVal, true);
        jceDisplayer.displaySimple(this.objVal, true);
        jceDisplayer.displaySimple(this.arrVal, true);
        // Only the last field passes false so no separator follows the final value; a field added
        // after it must take over false and turn this one to true.
        jceDisplayer.displaySimple(this.client_reserved, false);
    }

    public String className() {
        return "base_struct.Value";
    }

    static {
        assertionsOff = true;
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.base_struct.Value";
    }

    // prototype instances telling the JCE reader the element types of objVal
    static Map<String, Value> objValPrototype;

    static {
        objValPrototype = new HashMap();
        // This new Value() runs while Value is still initializing; it works because neither the
        // constructor nor the field initializers read the prototype fields, and arrValPrototype is
        // still null here.
        Value value = new Value();
        objValPrototype.put("", value);
    }

    // prototype instance telling the JCE reader the element type of arrVal
    static ArrayList<Value> arrValPrototype;


    static {
        arrValPrototype = new ArrayList();
        Value value = new Value();
        // A single element is enough to show the reader that list entries are Value nodes; the
        // element itself carries no data.
        arrValPrototype.add(value);
    }

}
