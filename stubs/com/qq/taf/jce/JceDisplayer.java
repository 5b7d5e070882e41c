/*
 * Stand-in for the JCE (TAF) runtime's text renderer, which no registry serves. display writes
 * one "name: value" line per field, indented by one tab per level, with nested structs, lists and
 * maps spread over the following lines one level deeper; displaySimple writes bare values on one
 * line, each followed by '|' when the caller passes true (every field but the last).
 */
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public final class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void label(String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
    }

    private JceDisplayer line(Object value, String name) {
        label(name);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer display(boolean value, String name) {
        return line(value, name);
    }

    public JceDisplayer display(byte value, String name) {
        return line(value, name);
    }

    public JceDisplayer display(short value, String name) {
        return line(value, name);
    }

    public JceDisplayer display(int value, String name) {
        return line(value, name);
    }

    public JceDisplayer display(long value, String name) {
        return line(value, name);
    }

    public JceDisplayer display(float value, String name) {
        return line(value, name);
    }

    public JceDisplayer display(double value, String name) {
        return line(value, name);
    }

    public JceDisplayer display(String value, String name) {
        return line(value, name);
    }

    public JceDisplayer display(byte[] value, String name) {
        return line(value == null ? null : hex(value), name);
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return out.toString();
    }

    public JceDisplayer display(JceStruct value, String name) {
        if (value == null) {
            return line(null, name);
        }
        label(name);
        sb.append("{\n");
        value.display(sb, level + 1);
        label(null);
        sb.append("}\n");
        return this;
    }

    public <T> JceDisplayer display(Collection<T> value, String name) {
        if (value == null) {
            return line(null, name);
        }
        label(name);
        sb.append(value.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (T element : value) {
            inner.display(element, null);
        }
        label(null);
        sb.append("]\n");
        return this;
    }

    public <K, V> JceDisplayer display(Map<K, V> value, String name) {
        if (value == null) {
            return line(null, name);
        }
        label(name);
        sb.append(value.size()).append(", {\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        JceDisplayer entry = new JceDisplayer(sb, level + 2);
        for (Map.Entry<K, V> e : value.entrySet()) {
            inner.label(null);
            sb.append("(\n");
            entry.display(e.getKey(), null);
            entry.display(e.getValue(), null);
            inner.label(null);
            sb.append(")\n");
        }
        label(null);
        sb.append("}\n");
        return this;
    }

    /** Renders a value of any type by its runtime class. */
    public JceDisplayer display(Object value, String name) {
        if (value instanceof JceStruct) {
            return display((JceStruct) value, name);
        } else if (value instanceof Collection) {
            return display((Collection<?>) value, name);
        } else if (value instanceof Map) {
            return display((Map<?, ?>) value, name);
        } else if (value instanceof byte[]) {
            return display((byte[]) value, name);
        } else if (value instanceof Object[]) {
            return display(java.util.Arrays.asList((Object[]) value), name);
        }
        return line(value, name);
    }

    private JceDisplayer simple(Object value, boolean fmtTail) {
        sb.append(value);
        if (fmtTail) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean value, boolean fmtTail) {
        return simple(value, fmtTail);
    }

    public JceDisplayer displaySimple(byte value, boolean fmtTail) {
        return simple(value, fmtTail);
    }

    public JceDisplayer displaySimple(short value, boolean fmtTail) {
        return simple(value, fmtTail);
    }

    public JceDisplayer displaySimple(int value, boolean fmtTail) {
        return simple(value, fmtTail);
    }

    public JceDisplayer displaySimple(long value, boolean fmtTail) {
        return simple(value, fmtTail);
    }

    public JceDisplayer displaySimple(float value, boolean fmtTail) {
        return simple(value, fmtTail);
    }

    public JceDisplayer displaySimple(double value, boolean fmtTail) {
        return simple(value, fmtTail);
    }

    public JceDisplayer displaySimple(String value, boolean fmtTail) {
        return simple(value, fmtTail);
    }

    public JceDisplayer displaySimple(byte[] value, boolean fmtTail) {
        return simple(value == null ? null : hex(value), fmtTail);
    }

    public JceDisplayer displaySimple(JceStruct value, boolean fmtTail) {
        if (value == null) {
            return simple(null, fmtTail);
        }
        sb.append('{');
        value.displaySimple(sb, level + 1);
        sb.append('}');
        return simple("", fmtTail);
    }

    public <T> JceDisplayer displaySimple(Collection<T> value, boolean fmtTail) {
        if (value == null) {
            return simple(null, fmtTail);
        }
        sb.append('[');
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        boolean first = true;
        for (T element : value) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            inner.displaySimple(element, false);
        }
        sb.append(']');
        return simple("", fmtTail);
    }

    public <K, V> JceDisplayer displaySimple(Map<K, V> value, boolean fmtTail) {
        if (value == null) {
            return simple(null, fmtTail);
        }
        sb.append('{');
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        boolean first = true;
        for (Map.Entry<K, V> e : value.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            inner.displaySimple(e.getKey(), false);
            sb.append(':');
            inner.displaySimple(e.getValue(), false);
        }
        sb.append('}');
        return simple("", fmtTail);
    }

    /** Renders a value of any type on one line by its runtime class. */
    public JceDisplayer displaySimple(Object value, boolean fmtTail) {
        if (value instanceof JceStruct) {
            return displaySimple((JceStruct) value, fmtTail);
        } else if (value instanceof Collection) {
            return displaySimple((Collection<?>) value, fmtTail);
        } else if (value instanceof Map) {
            return displaySimple((Map<?, ?>) value, fmtTail);
        } else if (value instanceof byte[]) {
            return displaySimple((byte[]) value, fmtTail);
        } else if (value instanceof Object[]) {
            return displaySimple(java.util.Arrays.asList((Object[]) value), fmtTail);
        }
        return simple(value, fmtTail);
    }
}
