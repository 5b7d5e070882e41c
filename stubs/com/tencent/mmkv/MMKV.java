/*
 * Stand-in for the MMKV key-value store (com.tencent.mmkv.MMKV), whose native library is not
 * available here. Only the members that the app calls, under the names it calls them by (the
 * app was built against an obfuscated MMKV). It does the store's work in Java: each instance is
 * a map of typed values kept in the file "<root>/<id>" under the directory given to
 * initialize(), written on every change. In multi-process mode a file changed by another
 * process is read again before use.
 */
package com.tencent.mmkv;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static String rootDir;

    /** Loads the native library in the real MMKV; nothing is loaded here. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private final File file;
    private final boolean multiProcess;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private long loadedStamp = -1;

    private MMKV(File file, int mode) {
        this.file = file;
        this.multiProcess = (mode & MULTI_PROCESS_MODE) != 0;
        load();
    }

    public static String initialize(String root, LibLoader loader, MMKVLogLevel logLevel) {
        synchronized (INSTANCES) {
            // loader and logLevel are ignored here, whereas the real initialize loads the native
            // library through loader and sets MMKV's own log level.
            rootDir = root;
            new File(root).mkdirs();
        }
        return root;
    }

    /** defaultMMKV(mode, cryptKey) */
    public static MMKV a(int mode, String cryptKey) {
        // cryptKey is ignored, so the default store is kept unencrypted, while the real MMKV
        // encrypts a store opened with a key.
        return a(DEFAULT_ID, mode);
    }

    /** mmkvWithID(id, mode) */
    public static MMKV a(String id, int mode) {
        synchronized (INSTANCES) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = INSTANCES.get(id);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, id), mode);
                INSTANCES.put(id, kv);
            }
            return kv;
        }
    }

    /** count() */
    public synchronized long a() {
        reloadIfChanged();
        return values.size();
    }

    /** containsKey(key) */
    public synchronized boolean b(String key) {
        reloadIfChanged();
        return values.containsKey(key);
    }

    /** decodeString(key) */
    public String a(String key) {
        return b(key, (String) null);
    }

    /** encode(key, String) */
    public boolean a(String key, String value) {
        return put(key, value);
    }

    /** encode(key, int) */
    public boolean b(String key, int value) {
        return put(key, value);
    }

    /** encode(key, boolean) */
    public boolean a(String key, boolean value) {
        return put(key, value);
    }

    /** encode(key, float) */
    public boolean a(String key, float value) {
        return put(key, value);
    }

    /** encode(key, long) */
    public boolean a(String key, long value) {
        return put(key, value);
    }

    /** decodeString(key, defaultValue) */
    public synchronized String b(String key, String defaultValue) {
        Object value = get(key);
        return value != null ? value.toString() : defaultValue;
    }

    /** decodeInt(key, defaultValue) */
    public synchronized int c(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /** decodeLong(key, defaultValue) */
    public synchronized long b(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public synchronized void remove(String key) {
        reloadIfChanged();
        if (values.remove(key) != null) {
            save();
        }
    }

    private synchronized boolean put(String key, Object value) {
        reloadIfChanged();
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return save();
    }

    private Object get(String key) {
        reloadIfChanged();
        return values.get(key);
    }

    private void reloadIfChanged() {
        // A change made by another process is noticed only when the file's modification time
        // differs from the stamp taken at the last load or save. The real MMKV relies on its
        // shared memory-mapped file and a file lock instead.
        if (multiProcess && file.lastModified() != loadedStamp) {
            load();
        }
    }

    private void load() {
        values.clear();
        loadedStamp = file.lastModified();
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            while (true) {
                String key;
                try {
                    key = in.readUTF();
                } catch (EOFException end) {
                    break;
                }
                char type = in.readChar();
                switch (type) {
                    case 'S': values.put(key, in.readUTF()); break;
                    case 'I': values.put(key, in.readInt()); break;
                    case 'J': values.put(key, in.readLong()); break;
                    case 'F': values.put(key, in.readFloat()); break;
                    case 'Z': values.put(key, in.readBoolean()); break;
                    default: throw new IOException("bad type " + type);
                }
            }
        } catch (IOException e) {
            android.util.Log.e("MMKV", "load " + file + " failed: " + e);
        }
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        // Each change rewrites the whole map to "<id>.tmp" and renames it over the store, whereas
        // the real MMKV appends the new value to its memory-mapped file.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object v = entry.getValue();
                out.writeUTF(entry.getKey());
                if (v instanceof Integer) {
                    out.writeChar('I');
                    out.writeInt((Integer) v);
                } else if (v instanceof Long) {
                    out.writeChar('J');
                    out.writeLong((Long) v);
                } else if (v instanceof Float) {
                    out.writeChar('F');
                    out.writeFloat((Float) v);
                } else if (v instanceof Boolean) {
                    out.writeChar('Z');
                    out.writeBoolean((Boolean) v);
                } else {
                    out.writeChar('S');
                    out.writeUTF(v.toString());
                }
            }
        } catch (IOException e) {
            android.util.Log.e("MMKV", "save " + file + " failed: " + e);
            return false;
        }
        boolean ok = tmp.renameTo(file);
        loadedStamp = file.lastModified();
        return ok;
    }
}
