/*
 * A tagged value: valueType holds the ordinal of a ValueType, and each typed constructor sets both
 * the tag and the matching field. The setters do not change the tag, so a caller building a value
 * by hand must set the tag and the matching field together, as ActionValueMap.parseValue does. The
 * class is Serializable, so values can travel inside an ActionValueMap.
 */
package com.tencent.qqlivetv.framemgr;

import java.io.Serializable;

/**
 * 跳转参数中的一个值。类型码与下发数据的 value_type 一致：0 空，1 整数，2 浮点，3 字符串，4 布尔，
 * 5 对象，6 数组。
 */
public class ActionValue implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The ordinals are the wire codes of value_type, so reordering or inserting constants changes
     * what parsed data means.
     */
    public enum ValueType {
        VT_NULL,
        VT_INT,
        VT_FLOAT,
        VT_STRING,
        VT_BOOL,
        VT_OBJECT,
        VT_ARRAY,
    }

    /**
     * The no-argument constructor leaves the tag at VT_NULL, code 0.
     */
    private int valueType = ValueType.VT_NULL.ordinal();
    private long intVal;
    private double floatVal;
    private String strVal;
    private boolean booVal;
    private ActionValueMap objVal;
    private ActionValueList arrVal;

    public ActionValue() {
    }

    public ActionValue(String value) {
        setValueType(ValueType.VT_STRING.ordinal());
        strVal = value;
    }

    /**
     * All integers are stored as long; ActionValueMap.put(String, int) widens into this
     * constructor.
     */
    public ActionValue(long value) {
        setValueType(ValueType.VT_INT.ordinal());
        intVal = value;
    }

    public ActionValue(double value) {
        setValueType(ValueType.VT_FLOAT.ordinal());
        floatVal = value;
    }

    public ActionValue(boolean value) {
        setValueType(ValueType.VT_BOOL.ordinal());
        booVal = value;
    }

    public ActionValue(ActionValueMap value) {
        setValueType(ValueType.VT_OBJECT.ordinal());
        objVal = value;
    }

    public ActionValue(ActionValueList value) {
        setValueType(ValueType.VT_ARRAY.ordinal());
        arrVal = value;
    }

    public int getValueType() {
        return valueType;
    }

    /**
     * Any int is accepted. A code outside 0 to 6 matches no type, so toString gives "null" and the
     * typed getters of ActionValueMap return their defaults.
     */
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

    public boolean isBooVal() {
        return booVal;
    }

    public void setBooVal(boolean booVal) {
        this.booVal = booVal;
    }

    public ActionValueMap getObjVal() {
        return objVal;
    }

    public void setObjVal(ActionValueMap objVal) {
        this.objVal = objVal;
    }

    public ActionValueList getArrVal() {
        return arrVal;
    }

    public void setArrVal(ActionValueList arrVal) {
        this.arrVal = arrVal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionValue)) {
            return false;
        }
        ActionValue other = (ActionValue) o;
        // Every field is compared, including the inactive ones. Double.compare treats NaN as equal
        // to NaN and tells 0.0 and -0.0 apart, which keeps equals consistent with hashCode.
        return valueType == other.valueType && intVal == other.intVal
                && Double.compare(floatVal, other.floatVal) == 0 && booVal == other.booVal
                && same(strVal, other.strVal) && same(objVal, other.objVal) && same(arrVal, other.arrVal);
    }

    @Override
    public int hashCode() {
        int h = valueType;
        // Folds the long into an int the same way Long.hashCode does; the float bits are folded
        // the same way below.
        h = 31 * h + (int) (intVal ^ (intVal >>> 32));
        long f = Double.doubleToLongBits(floatVal);
        h = 31 * h + (int) (f ^ (f >>> 32));
        h = 31 * h + (booVal ? 1 : 0);
        h = 31 * h + (strVal == null ? 0 : strVal.hashCode());
        h = 31 * h + (objVal == null ? 0 : objVal.hashCode());
        h = 31 * h + (arrVal == null ? 0 : arrVal.hashCode());
        return h;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        // Only the active field is printed: VT_INT holding 42 gives "42". A VT_STRING holding null
        // returns null itself rather than the text "null".
        if (valueType == ValueType.VT_STRING.ordinal()) {
            return strVal;
        } else if (valueType == ValueType.VT_INT.ordinal()) {
            return String.valueOf(intVal);
        } else if (valueType == ValueType.VT_FLOAT.ordinal()) {
            return String.valueOf(floatVal);
        } else if (valueType == ValueType.VT_BOOL.ordinal()) {
            return String.valueOf(booVal);
        } else if (valueType == ValueType.VT_OBJECT.ordinal()) {
            return String.valueOf(objVal);
        } else if (valueType == ValueType.VT_ARRAY.ordinal()) {
            return String.valueOf(arrVal);
        }
        return "null";
    }
}
