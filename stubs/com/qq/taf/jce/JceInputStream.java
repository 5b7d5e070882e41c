/*
 * Stand-in for the JCE (TAF) runtime's decoder, which no registry serves: reads the tagged binary
 * form described in JceType. Structs read their fields in ascending tag order; a read finds its
 * tag by skipping the fields before it (unknown ones included) and stops at a greater tag or at
 * the end of the struct, which means the field is absent. An absent field gives the default that
 * was passed in (null for strings read by readString, structs, lists, maps and byte arrays), or a
 * JceDecodeException when it is required. Lists, maps and structs are read after a template: the
 * template list's or map's first entry gives the element types, a template struct its class.
 */
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JceInputStream {
    private final byte[] buf;
    private final int limit;
    private int pos;
    private Charset charset = Charset.forName("UTF-8");

    /** The head last looked at: type, tag and its length in bytes. */
    private int headType;
    private int headTag;
    private int headLen;

    public JceInputStream(byte[] bytes) {
        this.buf = bytes;
        this.limit = bytes.length;
    }

    /** Sets the charset of the strings read next; an unknown name keeps the current one. */
    public int setServerEncoding(String encoding) {
        try {
            charset = Charset.forName(encoding);
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void need(int n) {
        if (n < 0 || pos + n > limit) {
            throw new JceDecodeException("buffer underflow at " + pos + ", need " + n);
        }
    }

    private long take(int bytes) {
        need(bytes);
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (buf[pos++] & 0xFF);
        }
        return value;
    }

    private void peekHead() {
        need(1);
        int b = buf[pos] & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        headLen = 1;
        if (headTag == 15) {
            need(2);
            headTag = buf[pos + 1] & 0xFF;
            headLen = 2;
        }
    }

    private void readHead() {
        peekHead();
        pos += headLen;
    }

    /** Moves to the head of the field with this tag; false (nothing consumed past it) if absent. */
    private boolean skipToTag(int tag) {
        while (pos < limit) {
            peekHead();
            if (headType == JceType.STRUCT_END || headTag > tag) {
                return false;
            }
            if (headTag == tag) {
                return true;
            }
            pos += headLen;
            skipField(headType);
        }
        return false;
    }

    /** Positions on the head of the field with this tag and consumes the head. */
    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            pos += headLen;
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("required field missing, tag " + tag);
        }
        return false;
    }

    private void skipField(int type) {
        switch (type) {
            case JceType.BYTE:
                take(1);
                break;
            case JceType.SHORT:
                take(2);
                break;
            case JceType.INT:
            case JceType.FLOAT:
                take(4);
                break;
            case JceType.LONG:
            case JceType.DOUBLE:
                take(8);
                break;
            case JceType.STRING1:
                skipBytes((int) take(1));
                break;
            case JceType.STRING4:
                skipBytes((int) take(4));
                break;
            case JceType.MAP: {
                int n = readSize();
                for (int i = 0; i < n * 2; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceType.LIST: {
                int n = readSize();
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceType.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceType.STRUCT_END:
            case JceType.ZERO:
                break;
            case JceType.SIMPLE_LIST:
                readHead();
                if (headType != JceType.BYTE) {
                    throw new JceDecodeException("byte array of type " + headType);
                }
                skipBytes(readSize());
                break;
            default:
                throw new JceDecodeException("unknown type code " + type + " at " + pos);
        }
    }

    private void skipBytes(int n) {
        need(n);
        pos += n;
    }

    /** Skips the rest of a nested struct, its end mark included. */
    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (headType == JceType.STRUCT_END) {
                return;
            }
            skipField(headType);
        }
    }

    private int readSize() {
        int n = read(0, 0, true);
        if (n < 0) {
            throw new JceDecodeException("negative size " + n);
        }
        return n;
    }

    private JceDecodeException mismatch(String what, int tag) {
        return new JceDecodeException("type " + headType + " at tag " + tag + " is no " + what);
    }

    public boolean read(boolean defaultValue, int tag, boolean isRequire) {
        return read((byte) (defaultValue ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte defaultValue, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return defaultValue;
        }
        switch (headType) {
            case JceType.ZERO:
                return 0;
            case JceType.BYTE:
                return (byte) take(1);
            default:
                throw mismatch("byte", tag);
        }
    }

    public short read(short defaultValue, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return defaultValue;
        }
        switch (headType) {
            case JceType.ZERO:
                return 0;
            case JceType.BYTE:
                return (byte) take(1);
            case JceType.SHORT:
                return (short) take(2);
            default:
                throw mismatch("short", tag);
        }
    }

    public int read(int defaultValue, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return defaultValue;
        }
        switch (headType) {
            case JceType.ZERO:
                return 0;
            case JceType.BYTE:
                return (byte) take(1);
            case JceType.SHORT:
                return (short) take(2);
            case JceType.INT:
                return (int) take(4);
            default:
                throw mismatch("int", tag);
        }
    }

    public long read(long defaultValue, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return defaultValue;
        }
        switch (headType) {
            case JceType.ZERO:
                return 0;
            case JceType.BYTE:
                return (byte) take(1);
            case JceType.SHORT:
                return (short) take(2);
            case JceType.INT:
                return (int) take(4);
            case JceType.LONG:
                return take(8);
            default:
                throw mismatch("long", tag);
        }
    }

    public float read(float defaultValue, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return defaultValue;
        }
        switch (headType) {
            case JceType.ZERO:
                return 0;
            case JceType.FLOAT:
                return Float.intBitsToFloat((int) take(4));
            default:
                throw mismatch("float", tag);
        }
    }

    public double read(double defaultValue, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return defaultValue;
        }
        switch (headType) {
            case JceType.ZERO:
                return 0;
            case JceType.FLOAT:
                return Float.intBitsToFloat((int) take(4));
            case JceType.DOUBLE:
                return Double.longBitsToDouble(take(8));
            default:
                throw mismatch("double", tag);
        }
    }

    public String read(String defaultValue, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return defaultValue;
        }
        return stringBody(tag);
    }

    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    private String stringBody(int tag) {
        int n;
        if (headType == JceType.STRING1) {
            n = (int) take(1);
        } else if (headType == JceType.STRING4) {
            n = (int) take(4);
        } else {
            throw mismatch("string", tag);
        }
        need(n);
        String s = new String(buf, pos, n, charset);
        pos += n;
        return s;
    }

    public byte[] read(byte[] template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        return bytesBody(tag);
    }

    private byte[] bytesBody(int tag) {
        if (headType == JceType.SIMPLE_LIST) {
            readHead();
            if (headType != JceType.BYTE) {
                throw mismatch("byte array element", tag);
            }
            int n = readSize();
            need(n);
            byte[] out = new byte[n];
            System.arraycopy(buf, pos, out, 0, n);
            pos += n;
            return out;
        }
        if (headType == JceType.LIST) {
            int n = readSize();
            byte[] out = new byte[n];
            for (int i = 0; i < n; i++) {
                out[i] = read((byte) 0, 0, true);
            }
            return out;
        }
        throw mismatch("byte array", tag);
    }

    public JceStruct read(JceStruct template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        return structBody(template, tag);
    }

    private JceStruct structBody(JceStruct template, int tag) {
        if (headType != JceType.STRUCT_BEGIN) {
            throw mismatch("struct", tag);
        }
        JceStruct struct = newInstance(template.getClass());
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + type.getName() + ": " + e);
        }
    }

    /**
     * Reads a value shaped like the template: a boxed number, boolean or string (an absent one
     * gives the template back), a byte array, a struct, a list, a map or an array.
     */
    public <T> Object read(T template, int tag, boolean isRequire) {
        if (template == null) {
            return find(tag, isRequire) ? anyBody(tag) : null;
        }
        if (template instanceof Boolean) {
            return read(((Boolean) template).booleanValue(), tag, isRequire);
        } else if (template instanceof Byte) {
            return read(((Byte) template).byteValue(), tag, isRequire);
        } else if (template instanceof Short) {
            return read(((Short) template).shortValue(), tag, isRequire);
        } else if (template instanceof Integer) {
            return read(((Integer) template).intValue(), tag, isRequire);
        } else if (template instanceof Long) {
            return read(((Long) template).longValue(), tag, isRequire);
        } else if (template instanceof Float) {
            return read(((Float) template).floatValue(), tag, isRequire);
        } else if (template instanceof Double) {
            return read(((Double) template).doubleValue(), tag, isRequire);
        } else if (template instanceof Character) {
            return (char) read((short) ((Character) template).charValue(), tag, isRequire);
        } else if (template instanceof String) {
            return read((String) template, tag, isRequire);
        }
        if (!find(tag, isRequire)) {
            return null;
        }
        return body(template, tag);
    }

    /** The value after a consumed head, shaped like a non-null template. */
    private Object body(Object template, int tag) {
        if (template instanceof Boolean) {
            return bodyNumber(tag, "boolean") != 0;
        } else if (template instanceof Byte) {
            return (byte) bodyNumber(tag, "byte");
        } else if (template instanceof Short) {
            return (short) bodyNumber(tag, "short");
        } else if (template instanceof Integer) {
            return (int) bodyNumber(tag, "int");
        } else if (template instanceof Long) {
            return bodyNumber(tag, "long");
        } else if (template instanceof Float) {
            return (float) bodyReal(tag);
        } else if (template instanceof Double) {
            return bodyReal(tag);
        } else if (template instanceof Character) {
            return (char) bodyNumber(tag, "char");
        } else if (template instanceof String) {
            return stringBody(tag);
        } else if (template instanceof byte[]) {
            return bytesBody(tag);
        } else if (template instanceof JceStruct) {
            return structBody((JceStruct) template, tag);
        } else if (template instanceof Map) {
            return mapBody((Map<?, ?>) template, tag);
        } else if (template instanceof Collection) {
            return listBody((Collection<?>) template, tag);
        } else if (template.getClass().isArray()) {
            return arrayBody(template, tag);
        }
        throw new JceDecodeException("cannot read into " + template.getClass().getName());
    }

    private long bodyNumber(int tag, String what) {
        switch (headType) {
            case JceType.ZERO:
                return 0;
            case JceType.BYTE:
                return (byte) take(1);
            case JceType.SHORT:
                return (short) take(2);
            case JceType.INT:
                return (int) take(4);
            case JceType.LONG:
                return take(8);
            default:
                throw mismatch(what, tag);
        }
    }

    private double bodyReal(int tag) {
        switch (headType) {
            case JceType.FLOAT:
                return Float.intBitsToFloat((int) take(4));
            case JceType.DOUBLE:
                return Double.longBitsToDouble(take(8));
            default:
                return bodyNumber(tag, "number");
        }
    }

    /** Reads an element at tag 0 (or a map value at tag 1), which must be present. */
    private Object element(Object template, int tag) {
        find(tag, true);
        return template == null ? anyBody(tag) : body(template, tag);
    }

    @SuppressWarnings("unchecked")
    private Object listBody(Collection<?> template, int tag) {
        if (headType != JceType.LIST) {
            throw mismatch("list", tag);
        }
        int n = readSize();
        Iterator<?> it = template.iterator();
        Object elementTemplate = it.hasNext() ? it.next() : null;
        Collection<Object> out;
        try {
            out = (Collection<Object>) newInstance(template.getClass());
        } catch (JceDecodeException e) {
            out = new ArrayList<>(n);
        }
        for (int i = 0; i < n; i++) {
            out.add(element(elementTemplate, 0));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object mapBody(Map<?, ?> template, int tag) {
        if (headType != JceType.MAP) {
            throw mismatch("map", tag);
        }
        int n = readSize();
        Object keyTemplate = null;
        Object valueTemplate = null;
        if (!template.isEmpty()) {
            Map.Entry<?, ?> first = template.entrySet().iterator().next();
            keyTemplate = first.getKey();
            valueTemplate = first.getValue();
        }
        Map<Object, Object> out;
        try {
            out = (Map<Object, Object>) newInstance(template.getClass());
        } catch (JceDecodeException e) {
            out = new HashMap<>();
        }
        for (int i = 0; i < n; i++) {
            Object key = element(keyTemplate, 0);
            out.put(key, element(valueTemplate, 1));
        }
        return out;
    }

    private Object arrayBody(Object template, int tag) {
        if (headType != JceType.LIST) {
            throw mismatch("array", tag);
        }
        int n = readSize();
        Object elementTemplate = Array.getLength(template) > 0 ? Array.get(template, 0) : null;
        Object out = Array.newInstance(template.getClass().getComponentType(), n);
        for (int i = 0; i < n; i++) {
            Array.set(out, i, element(elementTemplate, 0));
        }
        return out;
    }

    /** A value read with no template: numbers as their wire width, lists and maps untyped. */
    private Object anyBody(int tag) {
        switch (headType) {
            case JceType.ZERO:
                return 0;
            case JceType.BYTE:
                return (byte) take(1);
            case JceType.SHORT:
                return (short) take(2);
            case JceType.INT:
                return (int) take(4);
            case JceType.LONG:
                return take(8);
            case JceType.FLOAT:
                return Float.intBitsToFloat((int) take(4));
            case JceType.DOUBLE:
                return Double.longBitsToDouble(take(8));
            case JceType.STRING1:
            case JceType.STRING4:
                return stringBody(tag);
            case JceType.SIMPLE_LIST:
                return bytesBody(tag);
            case JceType.LIST:
                return listBody(new ArrayList<Object>(), tag);
            case JceType.MAP:
                return mapBody(new HashMap<Object, Object>(), tag);
            default:
                throw new JceDecodeException("no template to read type " + headType + " at tag " + tag);
        }
    }
}
