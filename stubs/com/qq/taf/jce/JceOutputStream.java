/*
 * Stand-in for the JCE (TAF) runtime's encoder, which no registry serves: writes values in the
 * tagged binary form described in JceType. A null reference is not written at all, so a reader
 * finds its tag absent.
 */
package com.qq.taf.jce;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Encodes values into a growing byte buffer as tagged fields, picking the smallest numeric code
 * that holds each number. It differs from the library's encoder in two ways: strings default to
 * UTF-8, where the library defaults to GBK, and a tag above 255 throws IllegalArgumentException,
 * where the library throws its JceEncodeException.
 */
public class JceOutputStream {
    private byte[] buf;
    private int len;
    private Charset charset = Charset.forName("UTF-8");

    public JceOutputStream() {
        buf = new byte[128];
    }

    /** Sets the charset of the strings written next; an unknown name keeps the current one. */
    public int setServerEncoding(String encoding) {
        try {
            charset = Charset.forName(encoding);
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf, len);
    }

    private void reserve(int n) {
        if (len + n > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, len + n));
        }
    }

    private void put(long value, int bytes) {
        reserve(bytes);
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            buf[len++] = (byte) (value >> shift);
        }
    }

    private void writeHead(int type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        if (tag < 15) {
            put((tag << 4) | type, 1);
        } else {
            put(0xF0 | type, 1);
            put(tag, 1);
        }
    }

    public void write(boolean value, int tag) {
        write((byte) (value ? 1 : 0), tag);
    }

    public void write(byte value, int tag) {
        if (value == 0) {
            writeHead(JceType.ZERO, tag);
        } else {
            writeHead(JceType.BYTE, tag);
            put(value, 1);
        }
    }

    public void write(short value, int tag) {
        if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            write((byte) value, tag);
        } else {
            writeHead(JceType.SHORT, tag);
            put(value, 2);
        }
    }

    public void write(int value, int tag) {
        if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            write((short) value, tag);
        } else {
            writeHead(JceType.INT, tag);
            put(value, 4);
        }
    }

    public void write(long value, int tag) {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            write((int) value, tag);
        } else {
            writeHead(JceType.LONG, tag);
            put(value, 8);
        }
    }

    public void write(float value, int tag) {
        writeHead(JceType.FLOAT, tag);
        put(Float.floatToIntBits(value), 4);
    }

    public void write(double value, int tag) {
        writeHead(JceType.DOUBLE, tag);
        put(Double.doubleToLongBits(value), 8);
    }

    public void write(String value, int tag) {
        if (value == null) {
            return;
        }
        byte[] bytes = value.getBytes(charset);
        if (bytes.length <= 255) {
            writeHead(JceType.STRING1, tag);
            put(bytes.length, 1);
        } else {
            writeHead(JceType.STRING4, tag);
            put(bytes.length, 4);
        }
        putBytes(bytes);
    }

    private void putBytes(byte[] bytes) {
        reserve(bytes.length);
        System.arraycopy(bytes, 0, buf, len, bytes.length);
        len += bytes.length;
    }

    public void write(byte[] value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceType.SIMPLE_LIST, tag);
        writeHead(JceType.BYTE, 0);
        write(value.length, 0);
        putBytes(value);
    }

    public void write(JceStruct value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceType.STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(JceType.STRUCT_END, 0);
    }

    public <T> void write(Collection<T> value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceType.LIST, tag);
        write(value.size(), 0);
        for (T element : value) {
            writeElement(element, 0);
        }
    }

    public <K, V> void write(Map<K, V> value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceType.MAP, tag);
        write(value.size(), 0);
        for (Map.Entry<K, V> entry : value.entrySet()) {
            writeElement(entry.getKey(), 0);
            writeElement(entry.getValue(), 1);
        }
    }

    /** An element of a list or map: its tag must be present, so it may not be null. */
    private void writeElement(Object value, int tag) {
        if (value == null) {
            throw new IllegalArgumentException("null element at tag " + tag);
        }
        write(value, tag);
    }

    /** Writes a value of any supported type by its runtime class. */
    public void write(Object value, int tag) {
        if (value == null) {
            return;
        } else if (value instanceof Byte) {
            write(((Byte) value).byteValue(), tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Short) {
            write(((Short) value).shortValue(), tag);
        } else if (value instanceof Integer) {
            write(((Integer) value).intValue(), tag);
        } else if (value instanceof Long) {
            write(((Long) value).longValue(), tag);
        } else if (value instanceof Float) {
            write(((Float) value).floatValue(), tag);
        } else if (value instanceof Double) {
            write(((Double) value).doubleValue(), tag);
        } else if (value instanceof Character) {
            write((short) ((Character) value).charValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else if (value instanceof Object[]) {
            write(Arrays.asList((Object[]) value), tag);
        } else if (value.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(value);
            writeHead(JceType.LIST, tag);
            write(n, 0);
            for (int i = 0; i < n; i++) {
                write(java.lang.reflect.Array.get(value, i), 0);
            }
        } else {
            throw new IllegalArgumentException("cannot write " + value.getClass().getName());
        }
    }
}
