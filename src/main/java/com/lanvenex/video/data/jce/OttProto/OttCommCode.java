/*
 * Maps numeric result codes to named singletons. Nine OttCommCode instances are built once in the
 * static block, each pairing an int code with a name. Each constructor stores its instance in
 * allCodes at a fixed index, and both convert methods scan that array, one by code and one by
 * name. The int constants let callers compare raw codes without the objects.
 */
package com.lanvenex.video.data.jce.OttProto;

import java.io.Serializable;

public final class OttCommCode implements Serializable {
    public static final int _DECODE_REQ_PKG_ERROR = 13002;
    public static final int _LOGIN_STATUS_EXPIRED = 13103;
    public static final int _LOGIN_STATUS_FORMAT_ERROR = 13102;
    public static final int _NO_LOGON_STATUS = 13101;
    public static final int _RECV_REQ_PKG_ERROR = 130001;
    public static final int _REQ_ARGUMENTS_ERROR = 13004;
    public static final int _SUCCESS = 0;
    public static final int _SYSTEM_BUSY = 13003;
    public static final int _SYSTEM_COMM_ERROR = 13005;
    private static final boolean assertionsOff;
    /**
     * Lookup table filled by the constructor. Its length of 9 matches the nine instances: every
     * slot must be filled before convert dereferences it, and a tenth index would fall outside the
     * array.
     */
    private static OttCommCode[] allCodes;
    public static final OttCommCode DECODE_REQ_PKG_ERROR;
    public static final OttCommCode LOGIN_STATUS_EXPIRED;
    public static final OttCommCode LOGIN_STATUS_FORMAT_ERROR;
    public static final OttCommCode NO_LOGON_STATUS;
    public static final OttCommCode RECV_REQ_PKG_ERROR;
    public static final OttCommCode REQ_ARGUMENTS_ERROR;
    public static final OttCommCode SUCCESS;
    public static final OttCommCode SYSTEM_BUSY;
    public static final OttCommCode SYSTEM_COMM_ERROR;
    private int code;
    private String name;

    static {
        assertionsOff = true;
        // Must exist before the constructors below run, because each one stores itself into it.
        allCodes = new OttCommCode[9];
        SUCCESS = new OttCommCode(0, 0, "SUCCESS");
        RECV_REQ_PKG_ERROR = new OttCommCode(1, _RECV_REQ_PKG_ERROR, "RECV_REQ_PKG_ERROR");
        DECODE_REQ_PKG_ERROR = new OttCommCode(2, _DECODE_REQ_PKG_ERROR, "DECODE_REQ_PKG_ERROR");
        SYSTEM_BUSY = new OttCommCode(3, _SYSTEM_BUSY, "SYSTEM_BUSY");
        REQ_ARGUMENTS_ERROR = new OttCommCode(4, _REQ_ARGUMENTS_ERROR, "REQ_ARGUMENTS_ERROR");
        SYSTEM_COMM_ERROR = new OttCommCode(5, _SYSTEM_COMM_ERROR, "SYSTEM_COMM_ERROR");
        NO_LOGON_STATUS = new OttCommCode(6, _NO_LOGON_STATUS, "NO_LOGON_STATUS");
        LOGIN_STATUS_FORMAT_ERROR = new OttCommCode(7, _LOGIN_STATUS_FORMAT_ERROR, "LOGIN_STATUS_FORMAT_ERROR");
        LOGIN_STATUS_EXPIRED = new OttCommCode(8, _LOGIN_STATUS_EXPIRED, "LOGIN_STATUS_EXPIRED");
    }

    private OttCommCode(int index, int code, String name) {
        this.name = new String();
        this.name = name;
        this.code = code;
        allCodes[index] = this;
    }

    /**
     * Linear scan by numeric code. For example, convert(13003) checks indices 0 to 3 and returns
     * SYSTEM_BUSY. An unknown code returns null because assertionsOff is true.
     */
    public static OttCommCode convert(int value) {
        for (int i = 0; i < allCodes.length; i++) {
            if (allCodes[i].value() == value) {
                return allCodes[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Same scan, matching the name given at construction with case-sensitive equals.
     * convert("SYSTEM_BUSY") returns SYSTEM_BUSY, and a null or unknown name returns null.
     */
    public static OttCommCode convert(String name) {
        for (int i = 0; i < allCodes.length; i++) {
            if (allCodes[i].toString().equals(name)) {
                return allCodes[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    public int value() {
        return this.code;
    }

    public String toString() {
        return this.name;
    }
}
